/*
 * Keeps one stored record per player, either as a row of the MySQL table sellplayers keyed by UUID
 * or as a JSON file per UUID under the sell-players folder, chosen by MyAuctionsHouse.useMySQL()
 * on each call. getSellPlayer calls join first, so a player with no record gets one written, which
 * the same store then reads back.
 */
package evdezo.myauctionshouse.fr.manager;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.file.FileReader;
import evdezo.myauctionshouse.fr.utils.file.FileWriter;
import evdezo.myauctionshouse.fr.utils.mysql.Section;
import evdezo.myauctionshouse.fr.utils.shop.SellPlayer;

import java.io.File;

import org.bukkit.entity.Player;

public class SellPlayerManager {

	/*
	 * Records the player in the storage in use
	 */
	public static void join(Player player) {
		SellPlayer sellPlayer = new SellPlayer(player);

		if (MyAuctionsHouse.useMySQL()) {
			// The has check means a player who joins again keeps the row already stored.
			if (!MyAuctionsHouse.mysqlClient.has("sellplayers", "uuid", sellPlayer.uuid)) {
				MyAuctionsHouse.mysqlClient.create("sellplayers", new Section("uuid", sellPlayer.uuid, Section.Type.STRING),
						new Section("json", sellPlayer.toJsonSellPlayer(), Section.Type.STRING));
			}
			return;
		}

		// The file is written only when missing, so the saved record is kept across joins.
		if (!getFile(player).exists())
			new FileWriter(getFile(player)).write(sellPlayer.toJsonSellPlayer());
	}

	public static SellPlayer getSellPlayer(Player player) {
		join(player);

		if (MyAuctionsHouse.useMySQL()) {
			return SellPlayer.fromJsonSellPlayer(MyAuctionsHouse.mysqlClient.getString("sellplayers", "uuid", player.getUniqueId() + "", "json"));
		}

		return SellPlayer.fromJsonSellPlayer(new FileReader(getFile(player)).read());
	}

	/**
	 * The name depends only on the UUID, for example sellplayer-<uuid>.json, so a renamed player
	 * keeps the same file.
	 */
	private static File getFile(Player player) {
		return new File(MyAuctionsHouse.sellPlayersFolder, "sellplayer-" + player.getUniqueId() + ".json");
	}
}
