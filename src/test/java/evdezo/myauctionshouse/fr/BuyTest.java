/*
 * Tests the purchase confirmation menu, with the buy hook replaced by one that moves money between
 * in-memory balances keyed by player name. Before each test, Alex's sword is listed for 100 and
 * Steve has its confirmation open. In that menu, slot 3 accepts and slot 5 cancels, as the tests
 * use them.
 */
package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import evdezo.myauctionshouse.fr.utils.shop.SellItem;
import evdezo.myauctionshouse.fr.utils.shop.SellPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class BuyTest extends StandInServer {

	/**
	 * The hook unboxes the buyer's entry, so each test puts Steve's balance before any click on
	 * slot 3; the seller may have no entry, because merge starts it at the price.
	 */
	private final Map<String, Integer> balances = new HashMap<String, Integer>();

	// The economy plug-in's part: balances by name; Alex sells a sword for 100 and Steve opens its confirmation
	@Before
	public void handInTheBuyHook() throws Exception {
		MyAuctionsHouse.MyAuctionsHouse = new MyAuctionsHouse() {
			@Override
			public boolean buy(Player player, SellPlayer sellPlayer, SellItem sellItem) {
				if (balances.get(player.getName()) < sellItem.getPrice())
					return false;
				balances.put(player.getName(), balances.get(player.getName()) - sellItem.getPrice());
				// The seller's name comes from the UUID stored with the listing; Alex joined in
				// the setup, so the name resolves.
				balances.merge(Bukkit.getOfflinePlayer(UUID.fromString(sellPlayer.uuid)).getName(), sellItem.getPrice(), Integer::sum);
				return true;
			}
		};
		run("join Alex", "join Steve");
		sell("Alex", "DIAMOND_SWORD", 100, 3);
		// Slot 0 of the shop holds the first listing; the wait lets scheduled tasks run before the
		// click.
		run("Steve /ah", "wait 2", "click Steve 0");
	}

	@Test
	public void acceptBuysTheListing() throws Exception {
		balances.put("Steve", 500);
		assertContains(run("view Steve"), "view: Validation of the purchase", "3: WOOL", "5: WOOL");
		assertContains(run("click Steve 3", "inv Steve"), "DIAMOND_SWORD x1");
		assertEquals(400, (int) balances.get("Steve"));
		assertEquals(100, (int) balances.get("Alex"));
		// After the purchase, the listing is gone from the shop.
		assertFalse(run("Steve /ah", "wait 2", "view Steve").contains("Seller: Alex"));
		// Steve's stored record now counts one bought item.
		assertEquals(1, new SellPlayer(Bukkit.getOfflinePlayer("Steve").getUniqueId()).getBuyItems().size());
	}

	@Test
	public void aBuyerWithoutTheMoneyGetsNothing() throws Exception {
		balances.put("Steve", 0);
		// With a balance of 0 against a price of 100, the hook answers false: no sword is given,
		// the balance stays at 0 and the listing remains for sale.
		assertFalse(run("click Steve 3", "inv Steve").contains("DIAMOND_SWORD"));
		assertEquals(0, (int) balances.get("Steve"));
		assertContains(run("Steve /ah", "wait 2", "view Steve"), "Seller: Alex");
	}

	@Test
	public void cancelAndADeletedListingGoBackToTheShop() throws Exception {
		balances.put("Steve", 500);
		assertContains(run("click Steve 5", "view Steve"), "view: Shop (Page 1)");

		// Reopens the confirmation, and an operator deletes listing 0 while it is open, so
		// accepting afterwards is refused and the 500 is untouched.
		run("wait 2", "click Steve 0", "op Steve", "Steve /mah delete 0");
		assertContains(run("click Steve 3", "view Steve"), "This item is no longer available in the shop", "view: Shop (Page 1)");
		assertEquals(500, (int) balances.get("Steve"));
	}
}
