/*
 * Lists, looks up and buys auction items, keeping each as JSON. Items go either into the MySQL
 * sellitems table or into sellitem-<id>.json files in the sell-items folder, chosen by
 * MyAuctionsHouse.useMySQL(). Listing reads the next id from a counter, writes the item and then
 * raises the counter. Lookup reads the same store back through SellItem.fromJsonSellItem.
 */
package evdezo.myauctionshouse.fr.manager;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.file.FileReader;
import evdezo.myauctionshouse.fr.utils.mysql.Section;
import evdezo.myauctionshouse.fr.utils.shop.SellCategoriesType;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;
import evdezo.myauctionshouse.fr.utils.shop.SellPlayer;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class ShopManager {

	public static void sellItem(SellPlayer sellPlayer, int price, SellCategoriesType sellCategoriesType, ItemStack itemStack) {
		boolean useMySQL = MyAuctionsHouse.useMySQL();

		// Ids follow each other from 0, as the menus read them
		int id = useMySQL ? MyAuctionsHouse.mysqlClient.getInteger("data", "data", "data", "current_id") : MyAuctionsHouse.getID();
		SellItem sellItem = new SellItem(id, price, sellPlayer, sellCategoriesType, itemStack);

		if (useMySQL) {
			MyAuctionsHouse.mysqlClient.create("sellitems", new Section("id", id, Section.Type.INTEGER),
					new Section("json", sellItem.toJsonSellItem(), Section.Type.STRING));
			// The counter moves only after the row is inserted. For example, with current_id at 7
			// the item is stored as 7 and the counter becomes 8.
			MyAuctionsHouse.mysqlClient.setInteger("data", "data", "data", "current_id", id + 1);
		} else {
			sellItem.save();
			MyAuctionsHouse.idUp();
		}

		// The Discord notice is sent only when a bot exists and is connected. The seller's name
		// comes from an offline-player lookup, so it resolves even when the seller is not online.
		if (MyAuctionsHouse.discordBot != null && MyAuctionsHouse.discordBot.connected) {
			MyAuctionsHouse.discordBot.sendMessage(Bukkit.getOfflinePlayer(UUID.fromString(sellPlayer.uuid)).getName(), sellItem.getItemHDV(), price);
		}
	}

	public static SellItem getSellItem(int id) {
		if (MyAuctionsHouse.useMySQL()) {
			return SellItem.fromJsonSellItem(MyAuctionsHouse.mysqlClient.getString("sellitems", "id", id + "", "json"));
		}

		File file = new File(MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json");
		// An id with no file gives null, which buyItem treats as nothing to buy.
		return file.exists() ? SellItem.fromJsonSellItem(new FileReader(file).read()) : null;
	}

	public static void buyItem(SellPlayer sellPlayer, int id) {
		SellItem sellItem = getSellItem(id);
		if (sellItem != null) {
			// The player is looked up among online players by the SellPlayer's UUID and handed to
			// SellItem.buy. An unknown id does nothing.
			sellItem.buy(Bukkit.getPlayer(UUID.fromString(sellPlayer.uuid)));
		}
	}
}
