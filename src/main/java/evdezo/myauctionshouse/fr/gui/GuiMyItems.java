/*
 * Builds a paged 54-slot chest view of the viewing player's own available sale entries, optionally
 * narrowed to one category, where clicking an entry gives it back to the player. getSellItems
 * loads stored entries, getGuiPage groups the player's matching ones into pages of 36, and initGUI
 * turns the current page into clickable Item entries plus a bottom row of category, reset and
 * paging buttons. open starts a timer that calls refresh every 10 ticks, which rebuilds the
 * entries and rewrites the open view. Each page change cancels that timer and opens a new
 * instance.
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

public class GuiMyItems implements IGui {
	
	/**
	 * Static, so every construction replaces the one inventory that all instances return from
	 * getGUI.
	 */
	public static Inventory GUI = null;
	/**
	 * Keys are 1-based positions; setItem, refresh and clickOnItem all subtract 1 to get the
	 * inventory index, so key 1 is the top-left slot.
	 */
	public HashMap<Integer, Item> items = new HashMap<>();
	public HashMap<Integer, GuiPage> guiShop;

	public static HashMap<Player, SellItem> buyItem = new HashMap<>();
	
	private int page;
	private SellCategoriesGuiType filtrer;
	/**
	 * Set by open and cancelled before a page change, so previousPage and nextPage rely on open
	 * having run first.
	 */
	BukkitTask task;
	
	public GuiMyItems(int page) {
		this.page = page;
		this.filtrer = null;
		GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_my_items_title", "%page%", page + ""), 54);
		setItem();
	}
	
	public GuiMyItems(int page, SellCategoriesGuiType filtrer) {
		this.page = page;
		this.filtrer = filtrer;
		GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_my_items_title", "%page%", page + ""), 54);
		setItem();
	}
	
	public void initGUI(Player player) {
		
		// Pages are recomputed from storage on every call, so each refresh picks up entries sold
		// or withdrawn since the last one.
		if (filtrer == null) {
			guiShop = getGuiPage(player);
		} else {
			guiShop = getGuiPage(filtrer, player);
		}
		
		if (guiShop.get(page) != null) {
			
			// Entries fill keys 1 to 36, matching the 36 entries getGuiPage puts on one page.
			int sellItemSlot = 1;
			for (final SellItem sellItem : guiShop.get(page).sellItem) {
				
				if (sellItem.isAvailable()) {
					
					List<String> lore = new ArrayList<>();
					List<String> lore_message = MyAuctionsHouse.messageConfiguration.fileConfiguration.getStringList("gui_item_for_sale_lore");
					for (String msg : lore_message) {
						// Each configured lore line gets its placeholders filled and & turned into
						// the § color marker; the seller name is looked up from the stored UUID
						// string.
						lore.add(msg.replace("%id%", sellItem.id + "")
								.replace("%seller%", Bukkit.getOfflinePlayer(UUID.fromString(sellItem.getSellPlayer().uuid)).getName())
								.replace("%price%", sellItem.getPrice() + "")
								.replace("%category%", sellItem.sellCategorie.name)
								.replace("&", "§"));
					}
					lore.add("");
					lore.add(MyAuctionsHouse.messageConfiguration.get("gui_my_items_description"));
					
					
					ItemStack itemStack = sellItem.getItemHDV().getItemStack();
					ItemMeta itemMeta = itemStack.getItemMeta();
					itemMeta.setLore(lore);
					// A custom name is shown color-coded in italics; otherwise the material name
					// is shown with underscores as spaces, e.g. DIAMOND_SWORD becomes DIAMOND
					// SWORD.
					itemMeta.setDisplayName((sellItem.getItemHDV().getDisplayName() != null ? "§7§o" + sellItem.getItemHDV().getDisplayName() : "§6" + sellItem.getItemHDV().getMaterial().toString().replace("_", " ")));
					itemStack.setItemMeta(itemMeta);
					
					items.put(sellItemSlot, new Item(itemStack, new ItemHandler() {
						
						@Override
						public void handle(Player player) {

							// The entry is fetched again by id at click time, so a withdrawal or
							// sale after the view was built is seen here instead of the captured
							// snapshot.
							int sellItemID = sellItem.id;
							SellItem currentSellItem = ShopManager.getSellItem(sellItemID);
							if (currentSellItem.isAvailable()) {
								player.getInventory().addItem(currentSellItem.getItemHDV().getItemStack());
								player.sendMessage(MyAuctionsHouse.PREFIX + MyAuctionsHouse.messageConfiguration.get("gui_my_items_item_removed"));
								// Marked unavailable after the item is handed back, so the next
								// refresh drops it from the page.
								currentSellItem.setAvailable(false);
							} else {
								player.closeInventory();
								player.sendMessage(MyAuctionsHouse.PREFIX + "§CThis item is no longer available in the shop");
							}
							
						}
					}));
					
					
					sellItemSlot++;
				}
				
			}

			
			// Clears leftover keys after the last entry, e.g. with 30 entries keys 31 to 35 become
			// air, so entries from an earlier build don't linger.
			if (sellItemSlot < 36) {
				for(int slot = sellItemSlot; slot < 36; slot++){
					items.put(slot, new Item(new ItemStack(Material.AIR)));
				}
			}
			
			
		} else {
			// An empty page other than 1 steps back to an existing page instead of drawing the
			// bottom row; page 1 with no entries still gets its buttons.
			if (page != 1) {
				previousPage(player);
				return;
			}
		}
		
		
		
		
		
		
		
		// With N category values, the category indicators take keys 37 to 36+N and this loop fills
		// keys 37+N to 45 with inert panes; e.g. N = 4 fills 41 to 45.
		int itemSlot = 36 + SellCategoriesGuiType.values().length + 1;
    	for (int slot = itemSlot; slot < 46; slot++) {
    		items.put(slot, new Item(Material.STAINED_GLASS_PANE, "§f.", null, new ItemHandler() {
				
    			@Override
				public void handle(Player player) {
					
				}
			}));
    	}
		
		
		itemSlot = 46;
		// Category buttons sit on the bottom row from key 46, each reopening page 1 filtered to
		// that category.
		for (final SellCategoriesGuiType sellCategoriesGuiType : SellCategoriesGuiType.values()) {
			
			items.put(itemSlot, new Item(sellCategoriesGuiType.getItemStack().getType(), sellCategoriesGuiType.getItemStack().getAmount(),"§6" + sellCategoriesGuiType.getSellCategoriesType().getName(), null, new ItemHandler() {
				
				@Override
				public void handle(Player player) {
					player.closeInventory();
					new GuiMyItems(1, sellCategoriesGuiType).open(player);
				}
			}));
			
			// The pane directly above the active filter's button (key minus 9) gets data value 5,
			// the others the default pane; every pane carries the same label naming the active
			// filter or saying none is set.
			if (filtrer == sellCategoriesGuiType) {
				
				items.put(itemSlot - 9, new Item(Material.STAINED_GLASS_PANE, 1, (byte) 5, filtrer != null ? MyAuctionsHouse.messageConfiguration.get("gui_shop_any_filter", "%category%", filtrer.getSellCategoriesType().getName()) : MyAuctionsHouse.messageConfiguration.get("gui_shop_any_filter_set"), null, new ItemHandler() {
					
					@Override
					public void handle(Player player) {
					}
				}));
				
			} else {
				
				items.put(itemSlot - 9, new Item(Material.STAINED_GLASS_PANE, filtrer != null ? MyAuctionsHouse.messageConfiguration.get("gui_shop_any_filter", "%category%", filtrer.getSellCategoriesType().getName()) : MyAuctionsHouse.messageConfiguration.get("gui_shop_any_filter_set"), null, new ItemHandler() {
					
					@Override
					public void handle(Player player) {
					}
				}));
				
			}
			
			
			itemSlot++;
		}
		
		
		
		
        // The reset button follows the last category, e.g. key 50 for N = 4, and reopens page 1
        // without a filter.
        itemSlot = 46 + SellCategoriesGuiType.values().length;
        items.put(itemSlot, new Item(Material.STAINED_GLASS_PANE, 1, (byte) 14, MyAuctionsHouse.messageConfiguration.get("gui_shop_reset_filter"), null, new ItemHandler() {
			
			@Override
			public void handle(Player player) {
				player.closeInventory();
				new GuiMyItems(1).open(player);
			}
		
        }));
        
        itemSlot++;
		
		// Key 47+N is left unset; previous and next take 48+N and 49+N, e.g. 52 and 53 for N = 4,
		// which must stay within the 54 keys.
		itemSlot = 46 + SellCategoriesGuiType.values().length + 2;
		items.put(itemSlot, new Item(Material.PAPER, MyAuctionsHouse.messageConfiguration.get("gui_shop_previous_page"), null, new ItemHandler() {
			
			@Override
			public void handle(Player player) {
				previousPage(player);
			}
		}));
		
		items.put(itemSlot + 1, new Item(Material.PAPER, MyAuctionsHouse.messageConfiguration.get("gui_shop_next_page"), null, new ItemHandler() {

			@Override
			public void handle(Player player) {
				nextPage(player);
			}
		}));
		
	}
	
	/**
	 * Steps down from the current page to the nearest page still present in guiShop, stopping at
	 * 1, e.g. from page 4 with page 3 gone it opens page 2. The refresh timer is cancelled first
	 * so the old instance stops rewriting the view.
	 */
	public void previousPage(Player player) {

		if (page == 1) {
			return;
		}
		
		if (page < 1) {
			page = 1;
		} else {
			player.closeInventory();
			int previousPage = page - 1;
			while (guiShop.get(previousPage) == null) {
				previousPage--;
				if (previousPage <= 1) {
					break;
				}
			}
			task.cancel();
			if (filtrer != null) {
				new GuiMyItems(previousPage, filtrer).open(player);
			} else {
				new GuiMyItems(previousPage).open(player);
			}
		}
	}
	
	/**
	 * Opens the next page only when guiShop holds it, so on the last page the button does nothing.
	 */
	public void nextPage(Player player) {
		int nextPage = page + 1;
		if (guiShop.get(nextPage) != null) {
			player.closeInventory();
			task.cancel();
			if (filtrer != null) {
				new GuiMyItems(nextPage, filtrer).open(player);
			} else {
				new GuiMyItems(nextPage).open(player);
			}
		}
	}
	
	/**
	 * Copies the entries into the shared inventory using the key minus 1 offset.
	 */
	public void setItem() {
		for (Integer itemSlot : items.keySet()) {
			final Item item = items.get(itemSlot);
			GUI.setItem(item.toItemStack(), itemSlot-1);
		}
	}
	
	@Override
	public void refresh(final Player player) {
		
		initGUI(player);
		InventoryView invOpen = player.getOpenInventory();
    	if (invOpen.getTitle().contains(MyAuctionsHouse.messageConfiguration.get("gui_my_items_title").split(" ")[0])) {
    		for (Integer slot : items.keySet()){
    			slot = slot - 1;
    			invOpen.setItem(slot, items.get(slot + 1).toItemStack());
    		}
    	} else {
    		player.closeInventory();
    	}
    	
	}
	
	@Override
	public Inventory getGUI() {
		return GUI;
	}
	
	@Override
	public void open(final Player player) {
		
		// The timer starts with no delay and repeats every 10 ticks; it is also stored in the
		// listener's map so it can be cancelled from outside this class.
		task = Bukkit.getScheduler().runTaskTimer(Main.instance, new Runnable() {
			
			@Override
			public void run() {
				refresh(player);
			}
		}, 0, 10);
		InventoryClickListener.guiMyItemsBukkitTask.put(player, task);
		
		// guiShop must be set here before any paging button is clicked, since previousPage and
		// nextPage read it.
		initGUI(player);
		InventoryClickListener.guiMyItems.put(player, this);
		
		player.closeInventory();
		player.openInventory(GUI.toInventory());
		
	}
	
	@Override
	public void clickOnItem(Player player, int slot) {
		
		// The raw clicked index is matched against key minus 1, so index 0 runs the handler under
		// key 1; clicks on unmapped indexes do nothing.
		for (Integer itemsSlot : items.keySet()) {
			final Item item = items.get(itemsSlot);
			
			if (slot == itemsSlot-1) {
				item.handle(player);
			}
		}
		
	}
	
	/**
	 * Reads entries by consecutive ids from 0 and stops at the first id with no database row or no
	 * sellitem-<id>.json file, so entries after a gap in numbering are not loaded. Only available
	 * entries are returned.
	 */
	public static List<SellItem> getSellItems()
	{
		List<SellItem> sellItems = new ArrayList<>();
		int id = 0;
		if(MyAuctionsHouse.useMySQL())
		{
			while (MyAuctionsHouse.mysqlClient.has("sellitems", "id", id + ""))
			{
				SellItem sellItem = SellItem.fromJsonSellItem(MyAuctionsHouse.mysqlClient.getString("sellitems", "id", id + "", "json"));
				if (sellItem.isAvailable()) {
					sellItems.add(sellItem);
				}
				id++;
			}
			return sellItems;
		}
		else
		{
			while (new File(MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json").exists())
			{
				SellItem sellItem = SellItem.fromJsonSellItem(new FileReader(new File(MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json")).read());
				if (sellItem.isAvailable()) {
					sellItems.add(sellItem);
				}
				id++;
			}
			return sellItems;
		}
	}
	
	/**
	 * Groups the player's available entries into pages of 36: itemCount starts at 1 and reaches 37
	 * after the 36th add, which starts a new page, so 40 entries give page 1 with 36 and page 2
	 * with 4. A page is stored only after an add, so exactly 36 entries produce no page 2 and no
	 * entries produce an empty map.
	 */
	public static HashMap<Integer, GuiPage> getGuiPage(Player player) {
		
		HashMap<Integer, GuiPage> guiPages = new HashMap<>();
		int guiPageNumber = 1;
		int itemCount = 1;
		ArrayList<SellItem> pageSellItem = new ArrayList<>();
		
		for (SellItem sellItem : getSellItems()) {
			
			if (sellItem.isAvailable() && player.getUniqueId().toString().equalsIgnoreCase(sellItem.getSellPlayer().uuid)) {
				
				pageSellItem.add(sellItem);
				
				itemCount++;
				
				GuiPage currentGuiPage = new GuiPage(guiPageNumber, pageSellItem);
				guiPages.put(guiPageNumber, currentGuiPage);
				
				if (itemCount == 37) {
					guiPageNumber++;
					pageSellItem = new ArrayList<>();
					itemCount = 1;
				}
			
			}
			
		}
		
		return guiPages;
	}
	
	/**
	 * Same paging as the unfiltered overload, additionally requiring the entry's category to be
	 * the one behind the given button type.
	 */
	public static HashMap<Integer, GuiPage> getGuiPage(SellCategoriesGuiType sellCategoriesGuiType, Player player) {
		
		HashMap<Integer, GuiPage> guiPages = new HashMap<>();
		int guiPageNumber = 1;
		int itemCount = 1;
		ArrayList<SellItem> pageSellItem = new ArrayList<>();
		
		for (SellItem sellItem : getSellItems()) {
			
			if (sellItem.isAvailable() && player.getUniqueId().toString().equalsIgnoreCase(sellItem.getSellPlayer().uuid) && sellItem.sellCategorie == sellCategoriesGuiType.getSellCategoriesType()) {
				
				pageSellItem.add(sellItem);
				
				itemCount++;
				
				GuiPage currentGuiPage = new GuiPage(guiPageNumber, pageSellItem);
				guiPages.put(guiPageNumber, currentGuiPage);
				
				if (itemCount == 37) {
					guiPageNumber++;
					pageSellItem = new ArrayList<>();
					itemCount = 1;
				}
			
			}
			
		}
		
		return guiPages;
	}
}
