/*
 * Shows a hopper inventory with one button per sale category; choosing one lists the item the
 * player is holding at the price recorded for them in MAHCommand.PlayerSellItem. The constructor
 * fills the shared button map, open and refresh copy it into the player's open view, and
 * clickOnItem runs the matching button's handler.
 */
package evdezo.myauctionshouse.fr.gui;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.commands.MAHCommand;
import evdezo.myauctionshouse.fr.manager.SellPlayerManager;
import evdezo.myauctionshouse.fr.manager.ShopManager;
import evdezo.myauctionshouse.fr.utils.gui.IGui;
import evdezo.myauctionshouse.fr.utils.gui.Inventory;
import evdezo.myauctionshouse.fr.utils.items.Item;
import evdezo.myauctionshouse.fr.utils.items.ItemHandler;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class GuiSellCategories implements IGui
{
	public static Inventory GUI = new Inventory(null, MyAuctionsHouse.messageConfiguration.get("gui_select_catagory_title"), InventoryType.HOPPER);
	/**
	 * Static and shared; each construction writes the same keys 1 to N again, one per category
	 * value.
	 */
	public static final HashMap<Integer, Item> items = new HashMap<>();
	
	public GuiSellCategories()
	{
		
		int i = 1;
		for (final SellCategoriesGuiType sellCategoriesGuiType : SellCategoriesGuiType.values()) {
			
			items.put(i, new Item(sellCategoriesGuiType.getItemStack().getType(), sellCategoriesGuiType.getItemStack().getAmount(),"§6" + sellCategoriesGuiType.getSellCategoriesType().getName(), null, new ItemHandler() {
				
				@Override
				public void handle(Player player) {
					
					// Expects a pending entry for this player with the price at index 0 and the
					// item at index 1; the item must still equal what is in hand, or nothing is
					// listed.
					int price = (int) MAHCommand.PlayerSellItem.get(player)[0];
					ItemStack itemStack = (ItemStack) MAHCommand.PlayerSellItem.get(player)[1];
					if (itemStack == null || !itemStack.equals(player.getItemInHand())) {
						player.sendMessage("§CYour sales item is not found!");
						return;
					}
					
					try {
						// Clear the sold item from the held hotbar slot through the server's player inventory
						int slotInHand = 0;
						// The held slot is cleared before the sale is recorded; if a reflective
						// lookup throws, the catch blocks skip both the removal and the listing.
						Object entityPlayer = MyAuctionsHouse.getEntityPlayer(player);
						Field inventoryField = entityPlayer.getClass().getField("inventory");
						Object inventory = inventoryField.get(entityPlayer);
						Field itemInHandIndexField = inventory.getClass().getField("itemInHandIndex");
						slotInHand = itemInHandIndexField.getInt(inventory);
							
						Field items = inventory.getClass().getField("items");
						Array.set(items.get(inventory), slotInHand, null);
						
						ShopManager.sellItem(SellPlayerManager.getSellPlayer(player), price, sellCategoriesGuiType.getSellCategoriesType(), itemStack);
							
						// Resends the inventory so the client shows the slot emptied through the
						// server-side array.
						player.updateInventory();
						
						player.sendMessage(MyAuctionsHouse.PREFIX + MyAuctionsHouse.messageConfiguration.get("sell_item_message", "%item%", itemStack.getType().toString().replace("_", " ") , "%price%", price + ""));
						player.closeInventory();
						
					} catch (NoSuchFieldException | SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
				}
			}));
			
			i++;
		}
		
	}

	@Override
	public void refresh(Player player) {
		InventoryView invOpen = player.getOpenInventory();
    	// Writes every button into whatever view the player has open at the key minus 1 index,
    	// with no title check of its own.
    	for (Integer slot : items.keySet()){
			slot = slot - 1;
			invOpen.setItem(slot, items.get(slot + 1).toItemStack());
		}
	}

	@Override
	public Inventory getGUI() {
		return GUI;
	}

	@Override
	public void open(Player player) {
        player.closeInventory();
		player.openInventory(GUI.toInventory());
		// The buttons are written only when the opened view has this menu's title.
		if (player.getOpenInventory().getTitle().equals(GUI.getTitle())) {
			refresh(player);
		}
	}

	@Override
	public void clickOnItem(Player player, int slot) {
		// Index 0 maps to key 1. After a handler runs, buttons are rewritten only if this menu is
		// still open, which holds when the sale was refused, since a successful sale closes it.
		for (Integer itemsSlot : items.keySet()) {
			final Item item = items.get(itemsSlot);
			
			if (slot == itemsSlot-1) {
				item.handle(player);
				if (player.getOpenInventory().getTitle().equals(GUI.getTitle())) {
					refresh(player);
				}
			}
		}
	}

}
