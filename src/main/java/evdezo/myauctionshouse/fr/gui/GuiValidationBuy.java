/*
 * Shows a 9-slot confirm screen for the listing a player picked in GuiShop; GuiShop.buyItem must
 * already hold that player's pick. Accept checks the listing again by id and buys it if it is
 * still available. Cancel, or an unavailable listing, sends the player back to shop page 1, and
 * both handlers remove this screen from InventoryClickListener's registry.
 */
package evdezo.myauctionshouse.fr.gui;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.listeners.InventoryClickListener;
import evdezo.myauctionshouse.fr.manager.ShopManager;
import evdezo.myauctionshouse.fr.utils.gui.IGui;
import evdezo.myauctionshouse.fr.utils.gui.Inventory;
import evdezo.myauctionshouse.fr.utils.items.Item;
import evdezo.myauctionshouse.fr.utils.items.ItemHandler;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class GuiValidationBuy implements IGui {

	/**
	 * Shared by all instances; each constructor replaces it.
	 */
	public static Inventory GUI = null;
	public HashMap<Integer, Item> items = new HashMap<Integer, Item>();

	public GuiValidationBuy() {
		GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_validation_buy_title"), 9);
	}

	/**
	 * Accept takes key 4 (index 3) and cancel takes key 6 (index 5) in the single row.
	 */
	public void initGUI(Player player) {
		
		/*
		 * If accept
		 */
		
		items.put(4, new Item(Material.WOOL, (byte) 5, MyAuctionsHouse.messageConfiguration
				.get("gui_validation_buy_item_accept"), null, new ItemHandler() {
			
			@Override
			public void handle(Player player) {
				
				/*
				 * Get current sell item
				 */
				
				SellItem currentSellItem = ShopManager.getSellItem(GuiShop.buyItem.get(player).id);
				
				// Reached when no listing exists with the stored id; the player gets an error and
				// the screen is unregistered.
				if(currentSellItem == null) {
					player.closeInventory();
					player.sendMessage("§cINTERNAL ERROR (SELLITEM == null)");
					InventoryClickListener.guiValidationBuy.remove(player);
					return;
				}
				
				if(currentSellItem.isAvailable()) {
					player.closeInventory();
					currentSellItem.buy(player);
				}else {
					player.closeInventory();
					new GuiShop(1).open(player);
					player.sendMessage(MyAuctionsHouse.PREFIX + MyAuctionsHouse.messageConfiguration.get("unavailable_item"));
				}
				
				
				InventoryClickListener.guiValidationBuy.remove(player);
				
			}
		}));
		
		/*
		 * If cancel
		 */
		
		items.put(6, new Item(Material.WOOL, (byte) 14, MyAuctionsHouse.messageConfiguration
				.get("gui_validation_buy_item_cancel"), null, new ItemHandler() {
			
			@Override
			public void handle(Player player) {
				player.closeInventory();
				new GuiShop(1).open(player);
				InventoryClickListener.guiValidationBuy.remove(player);
			}
		}));
	}
	
	public void setItem() {
		for (Integer itemSlot : items.keySet()) {
			Item item = items.get(itemSlot);
			GUI.setItem(item.toItemStack(), itemSlot - 1);

		}
	}

	@Override
	public void refresh(Player player) {

		initGUI(player);

		InventoryView invOpen = player.getOpenInventory();

		// Unlike the shop, the title must match exactly, ignoring case, since this title takes no
		// placeholders.
		if (invOpen.getTitle().equalsIgnoreCase(MyAuctionsHouse.messageConfiguration.get("gui_validation_buy_title"))) {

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

		player.closeInventory();
		initGUI(player);
		player.openInventory(GUI.toInventory());
		InventoryClickListener.guiValidationBuy.put(player, this);
		// initGUI fills only items, so this refresh is what writes the buttons into the view just
		// opened; this screen has no timer.
		refresh(player);

	}

	@Override
	public void clickOnItem(Player player, int slot) {
		for (Integer itemsSlot : items.keySet()) {
			Item item = items.get(itemsSlot);
			// slot is the raw 0-based index, matched to the key minus one.
			if (slot == itemsSlot - 1) {
				item.handle(player);
			}
		}

	}
}
