/*
 * Routes clicks in the plugin's menus. It matches the clicked inventory's title against the
 * configured titles, takes that player's menu object from the static maps, cancels the click and
 * hands the raw slot to the menu. InventoryCloseListener shares these maps and, on close, removes
 * the shop and my-items entries and cancels their refresh tasks. A click in a matched menu only
 * does something when the player's map already holds an entry for it.
 */
package evdezo.myauctionshouse.fr.listeners;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.gui.GuiMyItems;
import evdezo.myauctionshouse.fr.gui.GuiSellCategories;
import evdezo.myauctionshouse.fr.gui.GuiShop;
import evdezo.myauctionshouse.fr.gui.GuiValidationBuy;
import evdezo.myauctionshouse.fr.utils.gui.IGui;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scheduler.BukkitTask;

public class InventoryClickListener implements Listener {

	// Open menus and their refresh tasks, by player
	public static HashMap<Player, GuiShop> guiShop = new HashMap<Player, GuiShop>();
	public static HashMap<Player, BukkitTask> guiShopBukkitTask = new HashMap<Player, BukkitTask>();
	public static HashMap<Player, GuiMyItems> guiMyItems = new HashMap<Player, GuiMyItems>();
	public static HashMap<Player, BukkitTask> guiMyItemsBukkitTask = new HashMap<Player, BukkitTask>();
	public static HashMap<Player, GuiValidationBuy> guiValidationBuy = new HashMap<Player, GuiValidationBuy>();

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		String title = event.getInventory().getTitle();
		IGui gui;

		// Each menu is recognised by its title, as its refresh recognises itself
		if (title.contains(MyAuctionsHouse.messageConfiguration.get("gui_shop_title").split(" ")[0])) {
			// The test above checks only the first word of the configured title, so a configured
			// "Auction House" matches any title containing "Auction", such as one with a page
			// number added. The shop test runs before the my-items test, so a title matching both
			// goes to the shop.
			gui = guiShop.get(player);
		} else if (title.contains(MyAuctionsHouse.messageConfiguration.get("gui_my_items_title").split(" ")[0])) {
			gui = guiMyItems.get(player);
		} else if (title.equalsIgnoreCase(MyAuctionsHouse.messageConfiguration.get("gui_validation_buy_title"))) {
			// The confirmation menu must match its configured title in full, ignoring case, unlike
			// the two paged menus.
			gui = guiValidationBuy.get(player);
		} else if (title.equals(GuiSellCategories.GUI.getTitle())) {
			// The sell-categories menu keeps no per-player state, so a fresh instance is built on
			// every click and compared against the title of the static GUI.
			gui = new GuiSellCategories();
		} else {
			return;
		}

		// The click is cancelled even when no menu object is registered, so items can never be
		// taken out of a matched menu.
		event.setCancelled(true);
		if (gui != null) {
			// Raw slots number the top inventory from 0, so slots at or past the menu's size
			// belong to the player's own inventory.
			gui.clickOnItem(player, event.getRawSlot());
		}
	}
}
