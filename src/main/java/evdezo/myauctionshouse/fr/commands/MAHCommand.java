/*
 * Handles the /mah command for players. It branches first on the argument count and then on the
 * first argument. The branches open the shop or item menus, print help, reload configuration,
 * clear listings, switch storage between MySQL and files, set up MySQL or a Discord bot, start a
 * sale, or mark a listing as deleted. A sale takes two steps: "sell" records the price and the
 * held item in the shared static PlayerSellItem map, then opens the category menu. Senders that
 * are not players only trigger the update check.
 */
package evdezo.myauctionshouse.fr.commands;

import evdezo.myauctionshouse.fr.Main;
import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.gui.GuiMyItems;
import evdezo.myauctionshouse.fr.gui.GuiSellCategories;
import evdezo.myauctionshouse.fr.gui.GuiShop;
import evdezo.myauctionshouse.fr.manager.SellPlayerManager;
import evdezo.myauctionshouse.fr.manager.ShopManager;
import evdezo.myauctionshouse.fr.utils.IntegerUtils;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MAHCommand implements CommandExecutor {

	// Pending sales: player -> { price, item in hand }, until a category is chosen
	public static HashMap<Player, Object[]> PlayerSellItem = new HashMap<Player, Object[]>();

	/**
	 * Every branch, successful or not, ends by returning false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		// Runs before the sender check, so console invocations trigger it too.
		MyAuctionsHouse.checkUpdate();
		if (sender instanceof Player) {
			Player player = (Player) sender;

			// Dispatch is by exact argument count: 0, 1, 4, 3, then 2, with anything else getting
			// the generic error. For example, "/mah sell 10 x" has 3 arguments, lands in the
			// discordbot branch and fails there because the first argument is not "discordbot".
			if (args.length == 0) {

				GuiShop guiShop = new GuiShop(1);
				guiShop.open(player);
				player.sendMessage(MyAuctionsHouse.PREFIX+MyAuctionsHouse.messageConfiguration.get("opening_of_the_shop_menu"));

			} else if (args.length == 1) {

				String arg1 = args[0];
				// Each sub-command name is compared case-insensitively, so "HELP" and "Help" both
				// match.
				if (arg1.equalsIgnoreCase("help")) {

					player.sendMessage("§7§m-----------------------------------------------------");
					player.sendMessage("");
					player.sendMessage("§7Command list:");
					player.sendMessage("  §f* §e/mah help §7| §fGet help on the plugin");
					player.sendMessage("  §f* §e/mah reload §7| §fTo reload the configuration files");
					player.sendMessage("  §f* §e/mah myitems §7| §fMenu to manage your items for sale");
					player.sendMessage("  §f* §e/mah sell <price> §7| §fSell an item in the shop");
					player.sendMessage("  §f* §e/mah delete <id> §7| §fDelete an item from the shop");
					player.sendMessage("  §f* §e/mah setupmysql <host> <username> <password> §7| §fConnect the database");
					player.sendMessage("  §f* §e/mah discordbot <token> <channel id> §7| §fTo open the shop menu");
					player.sendMessage("  §f* §e/mah usemysql §7| §fTo use the database");
					player.sendMessage("  §f* §e/mah usefiles §7| §fTo use the files");
					player.sendMessage("  §f* §e/mah clear §7| §fTo clear the shop");
					player.sendMessage("  §f* §e/mah §7| §fTo open the shop menu");

					player.sendMessage("");
					// The update notice is printed only while the hasUpdate flag is true.
					if(MyAuctionsHouse.hasUpdate){
						player.sendMessage("");
						player.sendMessage("§C§nThe plugin has a new version, please download it: §e"+MyAuctionsHouse.updateURL);
					}
					player.sendMessage("");
					player.sendMessage("§7§m-----------------------------------------------------");

				} else if (arg1.equalsIgnoreCase("reload")) {

					// Reloading requires the myauctionshouse.reload permission node, unlike the
					// storage commands, which require operator status.
					if (!player.hasPermission("myauctionshouse.reload")) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					// config.yml is reloaded before messages.yml, and each step is confirmed with
					// its own message.
					Main.instance.reloadConfig();
					player.sendMessage(MyAuctionsHouse.PREFIX + "§aThe config.yml file has just been reloaded.");
					Main.instance.reloadMessageConfiguration();
					player.sendMessage(MyAuctionsHouse.PREFIX + "§aThe messages.yml file has just been reloaded");

				} else if (arg1.equalsIgnoreCase("myitems")) {

					GuiMyItems guiMyItems = new GuiMyItems(1);
					guiMyItems.open(player);

				} else if (arg1.equalsIgnoreCase("clear")) {

					if (!player.hasPermission("myauctionshouse.clear")) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					// In file mode, every file in sellItemsFolder is deleted and the ID counter is
					// reset to 0, so new listings are numbered from the start again. The early
					// return keeps the MySQL statements below from running.
					if (!MyAuctionsHouse.useMySQL()) {
						for(File file : MyAuctionsHouse.sellItemsFolder.listFiles()){
							file.delete();
						}
						MyAuctionsHouse.setID(0);
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe shop is cleared.");
						return false;
					}

					// In MySQL mode, the sellitems table is emptied and current_id in the data
					// table is set back to 0, mirroring the file-mode reset.
					MyAuctionsHouse.mysqlClient.clear("sellitems");//Clear all sellitems
					MyAuctionsHouse.mysqlClient.setInteger("data", "data", "data", "current_id", 0);//Set current ID to 0
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe shop is cleared.");

				} else if (arg1.equalsIgnoreCase("usemysql")) {

					// Switching storage, setting up MySQL and configuring the Discord bot are all
					// gated on operator status rather than on a permission node.
					if (!player.isOp()) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					if (MyAuctionsHouse.useMySQL()) {
						
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe shop already uses the database.");
						return false;
					}

					// Reuses the stored connection settings, read from mysql() in the order host,
					// database, username, password.
					String host = MyAuctionsHouse.mysql()[0];
					String database = MyAuctionsHouse.mysql()[1];
					String username = MyAuctionsHouse.mysql()[2];
					String password = MyAuctionsHouse.mysql()[3];
					
					MyAuctionsHouse.setMySQL(host, database, username, password);
					
					// Each online player is passed to SellPlayerManager.join before
					// database_connect is attempted, so this runs even when the connection then
					// fails.
					for(Player players : Bukkit.getOnlinePlayers()) {
						SellPlayerManager.join(players);
					}
					
					player.sendMessage(MyAuctionsHouse.PREFIX + "§fConnection to the database...");
					if (Main.instance.database_connect()) {

						player.sendMessage(MyAuctionsHouse.PREFIX + "§aThe connection to the database is successful.");
						player.sendMessage(MyAuctionsHouse.PREFIX + "§eThe shop now uses the database.");

					} else {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe connection to the database failed..");
					}

				} else if (arg1.equalsIgnoreCase("usefiles")) {

					if (!player.isOp()) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					// The guard mirrors usemysql: switching to files when files are already in use
					// only reports that fact.
					if (!MyAuctionsHouse.useMySQL()) {
						
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe shop already uses the files.");
						return false;
					}

					// Switching to files only clears the MySQL flag; no connection handling
					// happens in this method.
					MyAuctionsHouse.setUseMySQL(false);
					
					for(Player players : Bukkit.getOnlinePlayers()) {
						SellPlayerManager.join(players);
					}
					
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cDisconnection to the database.");
					player.sendMessage(MyAuctionsHouse.PREFIX + "§eThe shop now uses the files.");
					
				} else {
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cCommand invalid.");
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, try: §f/mah help");
				}

			} else if (args.length == 4) {

				if (args[0].equalsIgnoreCase("setupmysql")) {

					if (!player.isOp()) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					// For "/mah setupmysql localhost root pw", args is {setupmysql, localhost,
					// root, pw}, giving host localhost, username root and password pw. The
					// database name is always fixed to "myauctionshouse".
					String host = args[1];
					String username = args[2];
					String password = args[3];
					String database = "myauctionshouse";

					MyAuctionsHouse.setMySQL(host, database, username, password);

					player.sendMessage(MyAuctionsHouse.PREFIX + "§fConnection to the database...");

					if (Main.instance.database_connect()) {

						player.sendMessage(MyAuctionsHouse.PREFIX + "§aThe connection to the database is successful.");

					} else {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe connection to the database failed.");
					}

				} else {
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, try: §f/mah help");
				}

			} else if (args.length == 3) {

				if (args[0].equalsIgnoreCase("discordbot")) {

					if (!player.isOp()) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					// The token and channel id are stored first, and then discordbot() reports
					// whether the connection succeeded.
					String token = args[1];
					String channel_id = args[2];
					MyAuctionsHouse.setDiscordBot(token, channel_id);

					player.sendMessage(MyAuctionsHouse.PREFIX + "§fConnection to the discord bot...");

					if (Main.instance.discordbot()) {

						player.sendMessage(
								MyAuctionsHouse.PREFIX + "§aThe connection to the discord bot is successful.");

					} else {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cThe connection to the discord bot failed.");
					}

				} else {
					player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, try: §f/mah help");
				}

			} else if (args.length == 2) {

				String arg1 = args[0];
				String arg2 = args[1];

				if (arg1.equalsIgnoreCase("sell")) {
					// Only the numeric check is done here; this method applies no bounds to the
					// price.
					if (IntegerUtils.isInteger(arg2)) {

						ItemStack itemInHand = player.getItemInHand();
						int price = IntegerUtils.getValueOf(arg2);

						// A null stack or AIR both mean an empty hand, and no entry is stored in
						// that case.
						if (itemInHand != null && itemInHand.getType() != Material.AIR) {

							// For "/mah sell 250" while holding a sword, the entry becomes {250,
							// sword} under this player until the category menu is used.
							PlayerSellItem.put(player, new Object[] { price, itemInHand });

							GuiSellCategories gui = new GuiSellCategories();
							gui.open(player);
							player.sendMessage(MyAuctionsHouse.PREFIX + "§a§oPlease select a category.");

						} else {
							player.sendMessage(MyAuctionsHouse.PREFIX + "§CYou have no item in your hand!");
						}

					} else {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, please define a number for the price.");
					}

				} else if (arg1.equalsIgnoreCase("delete")) {
					// Deletion needs the myauctionshouse.delete-item permission.
					if (!player.hasPermission("myauctionshouse.delete-item")) {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cYou don't have permission.");
						return false;
					}

					if (IntegerUtils.isInteger(arg2)) {
						int id = IntegerUtils.getValueOf(arg2);
						// A null result means there is no listing with that id.
						SellItem sellItem = ShopManager.getSellItem(id);

						if(sellItem == null) {
							player.sendMessage(MyAuctionsHouse.PREFIX + "§cItem not found!");
							return false;
						}
						
						if (!sellItem.isAvailable()) {
							player.sendMessage(MyAuctionsHouse.PREFIX + "§cthis item is already deleted!");
							return false;
						}

						// Deletion is soft: the listing is kept but flagged unavailable, so a
						// second delete of the same id hits the "already deleted" message.
						sellItem.setAvailable(false);
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cthe item sold in the shop with id §f" + id + "§c has been deleted.");
					} else {
						player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, please define a number as the second argument.");
					}

				}

			} else {
				// Reached for five or more arguments, since every smaller count has its own
				// branch.
				player.sendMessage(MyAuctionsHouse.PREFIX + "§cError, try: §f/mah help");
			}

		}
		return false;
	}
}
