/*
 * Stand-in for the server's economy plug-in: it keeps a balance for each player's UUID, in memory,
 * hands MyAuctionsHouse its buy hook, and answers /money NAME [AMOUNT] to read or set a balance.
 */
package economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;
import evdezo.myauctionshouse.fr.utils.shop.SellPlayer;

public class Economy extends JavaPlugin implements CommandExecutor {

	private final Map<UUID, Integer> balances = new HashMap<UUID, Integer>();

	@Override
	public void onEnable() {
		getCommand("money").setExecutor(this);
		MyAuctionsHouse.MyAuctionsHouse = new MyAuctionsHouse() {
			@Override
			public boolean buy(Player player, SellPlayer sellPlayer, SellItem sellItem) {
				int price = sellItem.getPrice();
				if (balance(player.getUniqueId()) < price) {
					player.sendMessage("You don't have enough money: " + price + " needed, " + balance(player.getUniqueId()) + " on your account.");
					return false;
				}
				balances.put(player.getUniqueId(), balance(player.getUniqueId()) - price);
				UUID seller = UUID.fromString(sellPlayer.uuid);
				balances.put(seller, balance(seller) + price);
				return true;
			}
		};
	}

	private int balance(UUID uuid) {
		return balances.containsKey(uuid) ? balances.get(uuid) : 0;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 0)
			return false;
		UUID uuid = Bukkit.getOfflinePlayer(args[0]).getUniqueId();
		if (args.length > 1)
			balances.put(uuid, Integer.parseInt(args[1]));
		sender.sendMessage("Balance of " + args[0] + ": " + balance(uuid));
		return true;
	}
}
