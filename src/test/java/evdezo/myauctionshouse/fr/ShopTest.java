package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import evdezo.myauctionshouse.fr.utils.file.FileReader;
import evdezo.myauctionshouse.fr.utils.shop.SellCategoriesType;
import evdezo.myauctionshouse.fr.utils.shop.SellItem;

import java.io.File;

import org.bukkit.Material;
import org.junit.Test;

public class ShopTest extends StandInServer {

	/**
	 * Holds one file per listing while file storage is in use.
	 */
	private static final File SELL_ITEMS = new File(FOLDER, "sellitems");

	@Test
	public void theAliasesOpenTheirMenus() throws Exception {
		run("join Steve");
		for (String command : new String[] { "/shopping", "/ah", "/marketplace", "/mah" })
			assertContains(run("Steve " + command, "view Steve", "close Steve"), "view: Shop (Page 1)");
		for (String command : new String[] { "/myitems", "/myitemsforsale", "/mah myitems" })
			assertContains(run("Steve " + command, "view Steve", "close Steve"), "view: My items (Page 1)");
	}

	@Test
	public void aSaleGoesFromTheHandToAFileAndIntoTheOpenShop() throws Exception {
		run("join Alex", "join Steve", "Steve /ah", "give Alex DIAMOND_SWORD");
		// With an item in hand, the sale first opens the category menu, and the click completes
		// it.
		assertContains(run("Alex /mah sell 100"), "Please select a category.");
		// Slot 3 picks Fight, and the sword leaves Alex's hand.
		assertContains(run("click Alex 3", "inv Alex"), "You have put up for sale DIAMOND SWORD for the price of 100 €.", "inventory: (hand empty)");

		// The first listing gets id 0, so it is stored as sellitem-0.json, and the counter in
		// config.yml moves on to 1.
		SellItem sellItem = SellItem.fromJsonSellItem(new FileReader(new File(SELL_ITEMS, "sellitem-0.json")).read());
		assertEquals(SellCategoriesType.FIGHT, sellItem.sellCategorie);
		assertEquals(Material.DIAMOND_SWORD, sellItem.getItemHDV().getMaterial());
		assertEquals(1, config().getInt("id"));
		sell("Alex", "DIAMOND", 20, 1);
		assertTrue(new File(SELL_ITEMS, "sellitem-1.json").exists());

		// Steve opened the shop before both sales, and after the wait his open menu shows both
		// listings without being reopened.
		assertContains(run("wait 12", "view Steve"), "0: DIAMOND_SWORD x1 \"DIAMOND SWORD\"", "ID: 0 | Seller: Alex | Category: Fight | Price: 100",
				"1: DIAMOND x1 \"DIAMOND\"");
		// a click in a menu takes nothing out of it
		assertFalse(run("click Steve 36", "click Steve 45", "inv Steve").contains(" x1"));
	}

	@Test
	public void theSaleErrors() throws Exception {
		run("join Alex");
		// A price that is not a number is refused before the hand is checked.
		assertContains(run("Alex /mah sell abc"), "Error, please define a number for the price.");
		assertContains(run("Alex /mah sell 100"), "You have no item in your hand!");
	}

	@Test
	public void browsingWithPagesAndAFilter() throws Exception {
		run("join Alex", "join Steve");
		// 38 stones and 2 swords make 40 listings: 36 fill page 1 and 4 go to page 2.
		for (int i = 0; i < 38; i++)
			sell("Alex", "STONE", 1, 1);
		sell("Alex", "DIAMOND_SWORD", 1, 3);
		sell("Alex", "DIAMOND_SWORD", 1, 3);

		assertEquals(36, count(run("Steve /ah", "wait 2", "view Steve"), "Seller: Alex"));
		// Slot 53 turns to the next page, and slot 52 goes back.
		String page2 = run("click Steve 53", "wait 2", "view Steve");
		assertContains(page2, "view: Shop (Page 2)");
		assertEquals(4, count(page2, "Seller: Alex"));
		assertContains(run("click Steve 52", "view Steve"), "view: Shop (Page 1)");

		// Slot 48 filters on Fight, so only the 2 swords remain and 5 panes name the filter; slot
		// 50 brings back all 36 listings of the page.
		String fight = run("click Steve 48", "wait 2", "view Steve");
		assertEquals(2, count(fight, "Seller: Alex"));
		assertEquals(5, count(fight, "STAINED_GLASS_PANE x1 \"Filter: Fight\""));
		assertEquals(36, count(run("click Steve 50", "wait 2", "view Steve"), "Seller: Alex"));
	}

	@Test
	public void myItemsShowsMineAndTakesThemBack() throws Exception {
		run("join Alex", "join Steve");
		// Steve's stone is listing 0 and Alex's sword is listing 1, yet the sword fills slot 0 of
		// Alex's own menu, which holds only his items.
		sell("Steve", "STONE", 1, 1);
		sell("Alex", "DIAMOND_SWORD", 100, 3);

		String mine = run("Alex /myitems", "wait 2", "view Alex");
		assertEquals(1, count(mine, "Seller:"));
		assertContains(mine, "0: DIAMOND_SWORD x1 \"DIAMOND SWORD\"");
		// Clicking one's own listing takes it off sale and puts the sword back in the inventory.
		String takeBack = run("click Alex 0", "inv Alex");
		assertContains(takeBack, "You have removed your item from the sale.");
		assertEquals(1, count(takeBack, "DIAMOND_SWORD"));
		assertEquals(5, count(run("click Alex 48", "wait 2", "view Alex"), "\"Filter: Fight\""));

		// The taken-back sword is gone from the shop for other players too.
		assertFalse(run("close Alex", "Steve /ah", "wait 2", "view Steve").contains("\"DIAMOND SWORD\""));
	}

	@Test
	public void deleteAndItsErrors() throws Exception {
		run("join Alex", "join Steve");
		sell("Alex", "STONE", 1, 1);
		sell("Alex", "DIAMOND", 1, 1);

		assertContains(run("Steve /mah delete 1"), "You don't have permission.");
		run("op Steve");
		// Once Steve is op, a repeated delete of id 1, the unknown id 99 and the non-number x each
		// get their own message.
		assertContains(run("Steve /mah delete 1"), "the item sold in the shop with id 1 has been deleted.");
		assertContains(run("Steve /mah delete 1"), "this item is already deleted!");
		assertContains(run("Steve /mah delete 99"), "Item not found!");
		assertContains(run("Steve /mah delete x"), "Error, please define a number as the second argument.");

		// Only the deleted listing leaves the shop; listing 0 stays.
		String shop = run("Steve /ah", "wait 2", "view Steve");
		assertContains(shop, "ID: 0");
		assertFalse(shop.contains("ID: 1"));
	}

	@Test
	public void clearEmptiesTheShop() throws Exception {
		run("join Alex", "join Steve");
		sell("Alex", "STONE", 1, 1);
		sell("Alex", "DIAMOND", 1, 1);

		assertContains(run("Steve /mah clear"), "You don't have permission.");
		// The refused clear leaves both files in place.
		assertEquals(2, SELL_ITEMS.list().length);
		assertContains(run("op Steve", "Steve /mah clear"), "The shop is cleared.");
		assertEquals(0, SELL_ITEMS.list().length);
		// Clear also sets the id counter back to 0, so the next listing is numbered 0 again.
		assertEquals(0, config().getInt("id"));
	}

	@Test
	public void aClosedMenuStopsRefreshing() throws Exception {
		// The shop is closed before the sale, and 15 ticks later the category menu from the sale
		// is still the open view, so the closed shop did not come back.
		run("join Steve", "Steve /ah", "wait 2", "close Steve", "give Steve STONE", "Steve /mah sell 5", "wait 15");
		assertContains(run("view Steve"), "view: Select the category");
	}
}
