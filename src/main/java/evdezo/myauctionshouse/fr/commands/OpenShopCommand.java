/*
 * Opens the shop menu at page 1 for a player sender, then sends them the configured shop-opening
 * message after the plugin prefix. The console and other non-player senders are ignored, and
 * returning true keeps Bukkit from printing the command's usage.
 */
package evdezo.myauctionshouse.fr.commands;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.gui.GuiShop;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenShopCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			new GuiShop(1).open(player);
			player.sendMessage(MyAuctionsHouse.PREFIX + MyAuctionsHouse.messageConfiguration.get("opening_of_the_shop_menu"));
		}
		return true;
	}
}
