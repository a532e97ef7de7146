/*
 * Opens the first page of the menu listing the sender's own items for sale when the sender is a
 * player. Other senders get nothing, and every call returns true.
 */
package evdezo.myauctionshouse.fr.commands;

import evdezo.myauctionshouse.fr.gui.GuiMyItems;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenMyItemsForSaleCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			new GuiMyItems(1).open((Player) sender);
		}
		return true;
	}
}
