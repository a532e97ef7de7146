/*
 * Builds and serves a paged 54-slot auction shop screen for Bukkit players. Sell items are loaded
 * from MySQL or JSON files by getSellItems and cut into 36-item pages by getGuiPage. initGUI lays
 * them into the top four rows and puts category filter buttons, a reset button and page arrows in
 * the bottom rows. open registers the screen with InventoryClickListener and starts a timer that
 * keeps rebuilding and rewriting the open view, while clickOnItem sends each click to that slot's
 * handler. Buying hands the chosen listing to GuiValidationBuy through the static buyItem map.
 */
package evdezo.myauctionshouse.fr.gui;

import evdezo.myauctionshouse.fr.Main;
import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.listeners.InventoryClickListener;
import evdezo.myauctionshouse.fr.manager.ShopManager;
import evdezo.myauctionshouse.fr.utils.file.FileReader;
import evdezo.myauctionshouse.fr.utils.gui.IGui;
import evdezo.myauctionshouse.fr.utils.gui.Inventory;
import evdezo.myauctionshouse.fr.utils.items.Item;
import evdezo.myauctionshouse.fr.utils.items.ItemHandler;
import evdezo.myauctionshouse.fr.utils.shop.GuiPage;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitTask;

public class GuiShop implements IGui {

	/**
	 * Static, so each new GuiShop replaces the one inventory shared by every instance and player.
	 */
	public static Inventory GUI = null;
	/**
	 * Keys are 1-based slots: key n lands at inventory index n - 1, so keys 1 to 36 are the sale
	 * area and 37 to 54 are the bottom rows.
	 */
	public HashMap<Integer, Item> items = new HashMap<Integer, Item>();
	/**
	 * Maps page number to page contents; initGUI fills it and previousPage and nextPage read it,
	 * so initGUI must run before either of them.
	 */
	public HashMap<Integer, GuiPage> guiShop;

	/**
	 * Holds the listing each player picked to buy; GuiValidationBuy's accept handler reads it by
	 * player key.
	 */
	public static HashMap<Player, SellItem> buyItem = new HashMap<Player, SellItem>();

	private int page;

	private SellCategoriesGuiType filtrer;

	public GuiShop(int page) {
		this.page = page;
		this.filtrer = null;
		GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_shop_title",
				"%page%", page + ""), 54);
		setItem();

	}

	/**
	 * Keeps a category filter that is carried to every page this screen opens.
	 */
	public GuiShop(int page, SellCategoriesGuiType filtrer) {
		this.page = page;
		this.filtrer = filtrer;
		GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_shop_title",
				"%page%", page + ""), 54);
		setItem();

	}

	public void initGUI(Player player) {

		/*
		 * SellItems
		 */
		if (filtrer == null)
			guiShop = getGuiPage();
		else
			guiShop = getGuiPage(filtrer);

		// A missing page falls back to previousPage unless this is page 1, where an empty shop
		// shows only the bottom rows.
		if (guiShop.get(page) != null) {
			// Sale slots start at key 1 (index 0) and advance only for available items.
			int sellItemSlot = 1;
			for (SellItem sellItem : guiShop.get(page).sellItem) {
				if (sellItem.isAvailable()) {
					List<String> lore = new ArrayList<String>();
					List<String> lore_message = MyAuctionsHouse.messageConfiguration.fileConfiguration
							.getStringList("gui_item_for_sale_lore");

					// Each lore line from the config gets the listing id, the seller name looked
					// up from the stored UUID, the price and the category, and & color codes
					// become §.
					for (String msg : lore_message)
						lore.add(msg.replace("%id%", sellItem.id + "")
								.replace(
										"%seller%",
										Bukkit.getOfflinePlayer(
												UUID.fromString(sellItem.getSellPlayer().uuid))
												.getName()).replace("%price%", sellItem.getPrice() + "")
								.replace("%category%", sellItem.sellCategorie.name)
								.replace("&", "§"));

					ItemStack itemStack = sellItem.getItemHDV().getItemStack();
					ItemMeta itemMeta = itemStack.getItemMeta();
					itemMeta.setLore(lore);
					// A custom name is shown in gray italic; otherwise the material name is shown
					// in gold with underscores turned into spaces, e.g. DIAMOND_SWORD becomes
					// DIAMOND SWORD.
					itemMeta.setDisplayName(sellItem.getItemHDV().getDisplayName() != null ? "§7§o"
							+ sellItem.getItemHDV().getDisplayName() : "§6"
							+ sellItem.getItemHDV().getMaterial().toString().replace("_", " "));
					itemStack.setItemMeta(itemMeta);

					items.put(sellItemSlot, new Item(itemStack, new ItemHandler() {

						@Override
						public void handle(Player player) {

							/*
							 * Reget sellItem
							 */

							int sellItemID = sellItem.id;
							// Fetched again by id at click time, since availability may have
							// changed after this page was built.
							SellItem currentSellItem = ShopManager.getSellItem(sellItemID);

							/*
							 * If item is available
							 */

							if (currentSellItem.isAvailable()) {
								player.closeInventory();
								// Stores the listing object from page-build time; the confirm
								// screen fetches it again by id before buying.
								buyItem.put(player, sellItem);
								new GuiValidationBuy().open(player);
							} else {
								player.closeInventory();
								// Reopening keeps the current page and filter, so the player sees
								// the rebuilt listing.
								if (filtrer != null)
									new GuiShop(page, filtrer).open(player);
								else
									new GuiShop(page).open(player);
								player.sendMessage(MyAuctionsHouse.PREFIX + "§CThis item is no longer available in the shop");
							}

						}

					}));

					sellItemSlot++;
				}

			}

			// Writes air over the remaining keys up to 35, so listings from an earlier, fuller
			// rebuild do not stay on screen.
			if (sellItemSlot < 36) {

				for (int i = sellItemSlot; i < 36; i++)
					items.put(i, new Item(new ItemStack(Material.AIR)));
			}

		} else if (page != 1) {
			previousPage(player);
			return;
		}

		/*
		 * Back line ItemStack
		 */

		for (int i = 36 + SellCategoriesGuiType.values().length + 1; i < 46; i++) {
			// With five categories the filler starts at key 42 (index 41) and fills keys 42 to 45
			// with panes that do nothing when clicked.
			items.put(i, new Item(Material.STAINED_GLASS_PANE, "§f.", null, new ItemHandler() {

				@Override
				public void handle(Player player) {

				}

			}));
		}

		/*
		 * Create filter item stack
		 */

		int i = 46;

		// Category buttons take keys 46 onward in enum order (indices 45 to 49 for five
		// constants). The pane nine keys above each one, keys 37 to 41, gets data value 5 when its
		// category is the current filter.
		for (final SellCategoriesGuiType sellCategoriesGuiType : SellCategoriesGuiType.values()) {

			items.put(i, new Item(sellCategoriesGuiType.getItemStack().getType(), sellCategoriesGuiType.getItemStack().getAmount(),
					"§6" + sellCategoriesGuiType.getSellCategoriesType().getName(), null,new ItemHandler() {

						@Override
						public void handle(Player player) {
							player.closeInventory();
							// Choosing a category always restarts at page 1, since the filtered
							// page count may differ.
							new GuiShop(1, sellCategoriesGuiType).open(player);

						}
					}));

			if (filtrer == sellCategoriesGuiType)
				items.put(i - 9, new Item(Material.STAINED_GLASS_PANE, 1, (byte) 5,
						filtrer != null ? MyAuctionsHouse.messageConfiguration.get(
								"gui_shop_any_filter", "%category%", filtrer.getSellCategoriesType()
										.getName()) : MyAuctionsHouse.messageConfiguration
								.get("gui_shop_any_filter_set"), null, new ItemHandler() {

							@Override
							public void handle(Player player) {

							}
						}));
			else
				items.put(
						i - 9,
						new Item(Material.STAINED_GLASS_PANE, filtrer != null ? MyAuctionsHouse.messageConfiguration
								.get("gui_shop_any_filter", "%category%", filtrer
										.getSellCategoriesType().getName())
								: MyAuctionsHouse.messageConfiguration.get("gui_shop_any_filter_set"), null,
								new ItemHandler() {

									@Override
									public void handle(Player player) {

									}
								}));

			i++;
		}

		/*
		 * Reset Filter
		 */

		i = 46 + SellCategoriesGuiType.values().length;

		// Reset sits right after the last category, key 51 with five constants, and reopens page 1
		// with no filter.
		items.put(i, new Item(Material.STAINED_GLASS_PANE, 1, (byte) 14,
				MyAuctionsHouse.messageConfiguration.get("gui_shop_reset_filter"), null,
				new ItemHandler() {

					@Override
					public void handle(Player player) {
						player.closeInventory();
						new GuiShop(1).open(player);

					}
				}));

		i++;

		/*
		 * Page selector
		 */

		i = 46 + SellCategoriesGuiType.values().length + 2;

		// Previous sits at key 53 and next at key 54, the last slot; this method leaves key 52
		// unset.
		items.put(i, new Item(Material.PAPER, MyAuctionsHouse.messageConfiguration
				.get("gui_shop_previous_page"), null, new ItemHandler() {

			@Override
			public void handle(Player player) {
				previousPage(player);
			}
		}));

		items.put(i + 1, new Item(Material.PAPER, MyAuctionsHouse.messageConfiguration
				.get("gui_shop_next_page"), null, new ItemHandler() {

			@Override
			public void handle(Player player) {
				nextPage(player);

			}
		}));
	}

	/**
	 * Steps back from page - 1 past missing page numbers, stopping once it reaches 1, and reopens
	 * with the same filter; from page 3 with page 2 missing it opens page 1. A page below 1 is
	 * only reset to 1, without reopening.
	 */
	public void previousPage(Player player) {

		if (page == 1)
			return;

		if (page < 1) {
			page = 1;
			return;
		}
		player.closeInventory();
		int previousPage = page - 1;
		while (guiShop.get(previousPage) == null) {
			previousPage--;
			if (previousPage <= 1)
				break;
		}

		if (filtrer != null) {
			new GuiShop(previousPage, filtrer).open(player);
		} else
			new GuiShop(previousPage).open(player);

	}

	/**
	 * Does nothing when the next page number has no entry, so clicking next on the last page has
	 * no effect.
	 */
	public void nextPage(Player player) {
		int nextPage = page + 1;

		if (guiShop.get(nextPage) != null) {
			player.closeInventory();
			if (filtrer != null) {
				new GuiShop(nextPage, filtrer).open(player);
			} else
				new GuiShop(nextPage).open(player);
		}

	}

	/**
	 * Copies items into the shared GUI, shifting each 1-based key to a 0-based index.
	 */
	public void setItem() {
		for (Integer itemSlot : items.keySet()) {
			Item item = items.get(itemSlot);
			GUI.setItem(item.toItemStack(), itemSlot - 1);

		}
	}

	@Override
	public void refresh(Player player) {

		// Rebuilding first picks up listings sold or added since the last run.
		initGUI(player);

		InventoryView invOpen = player.getOpenInventory();

		// The open view counts as this shop if its title contains the first word of the
		// unformatted title template, which stays the same across page numbers; any other view is
		// closed.
		if (invOpen.getTitle().contains(
				MyAuctionsHouse.messageConfiguration.get("gui_shop_title").split(" ")[0])) {

			for (Integer slot : items.keySet()) {
				slot--;
				invOpen.setItem(slot, items.get(slot + 1).toItemStack());
			}

		} else
			player.closeInventory();

	}

	@Override
	public Inventory getGUI() {
		return GUI;
	}

	@Override
	public void open(final Player player) {

		// Every 10 ticks refresh rebuilds and rewrites the view, and the task is kept per player
		// in InventoryClickListener. initGUI fills only items, not GUI, so the slots the player
		// sees come from refresh writing into the open view.
		BukkitTask task = Bukkit.getScheduler().runTaskTimer(Main.instance,
				new Runnable() {

					@Override
					public void run() {
						refresh(player);
					}
				}, 0, 10);

		InventoryClickListener.guiShopBukkitTask.put(player, task);

		initGUI(player);

		InventoryClickListener.guiShop.put(player, this);

		player.closeInventory();
		player.openInventory(GUI.toInventory());
	}

	@Override
	public void clickOnItem(Player player, int slot) {
		// slot is the raw 0-based index, so it matches the key one higher.
		for (Integer itemsSlot : items.keySet()) {
			Item item = items.get(itemsSlot);
			if (slot == itemsSlot - 1) {
				item.handle(player);
			}
		}

	}

	/**
	 * Reads listings by consecutive ids from 0, stopping at the first id with no MySQL row or no
	 * sellitem-<id>.json file, and keeps only the available ones.
	 */
	public static List<SellItem> getSellItems() {
		List<SellItem> sellItems = new ArrayList<SellItem>();
		int id = 0;

		/*
		 * If mysql used
		 */

		if (MyAuctionsHouse.useMySQL()) {
			while (MyAuctionsHouse.mysqlClient.has("sellitems", "id", id + "")) {
				SellItem sellItem = SellItem.fromJsonSellItem(MyAuctionsHouse.mysqlClient.getString(
						"sellitems", "id", id + "", "json"));
				if (sellItem.isAvailable())
					sellItems.add(sellItem);

				id++;
			}

			return sellItems;
		}

		while (new File(MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json").exists()) {
			SellItem sellItem = SellItem.fromJsonSellItem(new FileReader(new File(
					MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json")).read());
			if (sellItem.isAvailable())
				sellItems.add(sellItem);
			id++;
		}

		return sellItems;
	}

	/**
	 * Starts a new page after every 36 available items; i counts the current page's items plus
	 * one, so i reaching 37 means the page is full. A page is stored as soon as it has one item,
	 * so 40 items give page 1 with 36 and page 2 with 4, and no items give an empty map.
	 */
	public static HashMap<Integer, GuiPage> getGuiPage() {
		HashMap<Integer, GuiPage> guiPages = new HashMap<Integer, GuiPage>();
		int guiPageNumber = 1;
		int i = 1;

		ArrayList<SellItem> pageSellItem = new ArrayList<SellItem>();

		for (SellItem sellItem : getSellItems()) {
			if (sellItem.isAvailable()) {
				pageSellItem.add(sellItem);

				i++;
				GuiPage currentGuiPage = new GuiPage(guiPageNumber, pageSellItem);
				guiPages.put(guiPageNumber, currentGuiPage);

				if (i == 36 + 1) {
					guiPageNumber++;
					pageSellItem = new ArrayList<SellItem>();
					i = 1;
				}
			}
		}

		return guiPages;
	}

	/**
	 * Pages the same way, counting only listings whose category is the filter's
	 * SellCategoriesType.
	 */
	public static HashMap<Integer, GuiPage> getGuiPage(SellCategoriesGuiType sellCategoriesGuiType) {
		HashMap<Integer, GuiPage> guiPages = new HashMap<Integer, GuiPage>();
		int guiPageNumber = 1;
		int i = 1;

		ArrayList<SellItem> pageSellItem = new ArrayList<SellItem>();

		for (SellItem sellItem : getSellItems()) {
			if (sellItem.isAvailable()
					&& sellItem.sellCategorie == sellCategoriesGuiType
							.getSellCategoriesType()) {
				pageSellItem.add(sellItem);

				i++;
				GuiPage currentGuiPage = new GuiPage(guiPageNumber, pageSellItem);
				guiPages.put(guiPageNumber, currentGuiPage);

				if (i == 36 + 1) {
					guiPageNumber++;
					pageSellItem = new ArrayList<SellItem>();
					i = 1;
				}
			}
		}

		return guiPages;
	}
}
