package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class DiscordTest extends StandInServer {

	@Test
	public void aSaleOfAnEnchantedRenamedItemPostsTheEmbed() throws Exception {
		run("join Steve");
		// Refused without op, so the token in config.yml keeps its default value.
		assertContains(run("Steve /mah discordbot aaa.bbb.ccc 1234"), "You don't have permission.");
		assertEquals("discordbot_token", config().getString("discordbot_token"));
		run("op Steve");
		assertContains(run("Steve /mah discordbot aaa.bbb.ccc 1234"), "The connection to the discord bot is successful.");
		assertEquals("aaa.bbb.ccc", config().getString("discordbot_token"));
		assertEquals("1234", config().getString("discordbot_channel_id"));

		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Excalibur");
		meta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
		sword.setItemMeta(meta);
		((CraftPlayer) Bukkit.getPlayer(Bukkit.getOfflinePlayer("Steve").getUniqueId())).getHandle().inventory.items[0] = sword;

		// Category slot 3 is Fight; the embed shows the material with its underscore turned into a
		// space, the display name, the enchantment and the embed colour.
		assertContains(run("Steve /mah sell 250", "click Steve 3"), "[Discord #1234] author: Auction House", "Item: DIAMOND SWORD", "Seller: Steve",
				"Price: 250", "Amount: 1", "Displayname: Excalibur", "Enchantments: DAMAGE_ALL", "colour: 35,209,96");
	}

	@Test
	public void aBadTokenFailsAndPostsNothing() throws Exception {
		run("join Steve", "op Steve");
		// "badtoken" splits into 1 part on dots, not 3, so the build fails and a later sale prints
		// no Discord line.
		assertContains(run("Steve /mah discordbot badtoken 1234"), "The connection to the discord bot failed.");
		sell("Steve", "STONE", 1, 1);
		assertFalse(output().contains("[Discord"));
	}
}
