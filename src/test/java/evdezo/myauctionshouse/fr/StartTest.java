/*
 * Tests the plug-in's start and stop messages, the files and folders it creates, help and invalid
 * commands, reloading, messages read back from messages.yml after a restart, and disabling itself
 * when JDASpigot is absent.
 */
package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Test;

import jdaspigot.JDASpigot;

public class StartTest extends StandInServer {

	@Test
	public void theStartCreatesTheFilesAndTheStopDisables() throws Exception {
		// output() holds everything printed since the base class built the server, including the
		// start messages.
		assertContains(output(), "MyAuctionsHouse is enabled.", "Main Class: evdezo.myauctionshouse.fr.Main", "Author: Alex Moreau", "Version: 1.0");
		for (String name : new String[] { "config.yml", "messages.yml", "sellitems", "sellplayers" })
			assertTrue(name, new File(FOLDER, name).exists());
		assertContains(run("stop"), "MyAuctionsHouse is disabled.");
	}

	@Test
	public void withoutJDASpigotThePluginDisablesItself() throws Exception {
		// Finds where the JDASpigot classes are loaded from, so the new loader can hide that
		// location's plugin.yml.
		String jdaSpigot = JDASpigot.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		run("stop");
		// This loader drops every resource found under that location, so the server loads no
		// JDASpigot plug-in.
		server = new CraftServer(new ClassLoader(getClass().getClassLoader()) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				List<URL> found = Collections.list(super.getResources(name));
				found.removeIf(url -> url.toString().contains(jdaSpigot));
				return Collections.enumeration(found);
			}
		});
		// The plug-in disabled itself at start, so its command is refused.
		assertContains(run("join Steve", "Steve /ah"), "Cannot execute command 'ah': plugin MyAuctionsHouse is disabled.");
		assertEquals(0, new File(FOLDER, "sellplayers").list().length); // no listener was registered
	}

	@Test
	public void helpInvalidAndReload() throws Exception {
		run("join Steve");
		assertContains(run("Steve /mah help"), "Command list:", "/mah sell <price> | Sell an item in the shop");
		assertContains(run("Steve /mah foo"), "Command invalid.");
		assertContains(run("Steve /mah reload"), "You don't have permission.");

		// The edit changes only the file, and the new opening message is used after the reload.
		edit("messages.yml", "opening_of_the_shop_menu", "&6The shop opens.");
		assertContains(run("op Steve", "Steve /mah reload", "Steve /mah"), "The config.yml file has just been reloaded.",
				"The messages.yml file has just been reloaded", "The shop opens.");
	}

	@Test
	public void aSecondStartReadsTheMessagesBack() throws Exception {
		// The prefix's & colour codes are dropped in the printed text, so "&7[&eAuctions&7]"
		// prints as "[Auctions]"; the restart makes both edits be read back from the file.
		edit("messages.yml", "prefix", "&7[&eAuctions&7]");
		edit("messages.yml", "catagory_tools", "Outils");
		restart();

		run("join Steve");
		assertContains(run("Steve /mah foo"), "[Auctions] Command invalid.");
		sell("Steve", "IRON_HOE", 5, 2);
		// Category slot 2 is the one renamed here; both the shop's button at slot 47 and the
		// listing show "Outils".
		assertContains(run("Steve /ah", "wait 2", "view Steve"), "47: IRON_HOE x1 \"Outils\"", "Category: Outils");
	}
}
