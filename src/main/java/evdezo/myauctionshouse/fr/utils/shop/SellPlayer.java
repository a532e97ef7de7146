/*
 * Identifies a seller by UUID text and forwards selling and buying to ShopManager. Its lists come
 * from scanning shop listings: items sold match by UUID, items bought match by the player's
 * current name.
 */
package evdezo.myauctionshouse.fr.utils.shop;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.gui.GuiShop;
import evdezo.myauctionshouse.fr.manager.ShopManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SellPlayer {

	public String uuid;
	
	public SellPlayer(Player player){
		uuid = player.getUniqueId()+"";
	}
	
	public SellPlayer(UUID uuid){
		
		this.uuid = uuid.toString();
		
	}
	
	public void sellItem(ItemStack itemStack, int price, SellCategoriesType sellCategoriesType){
		ShopManager.sellItem(this, price, sellCategoriesType, itemStack);
	}
	
	public void buyItem(int id){
		ShopManager.buyItem(this, id);
	}
	
	public List<SellItem> getSellItems(){
		
		List<SellItem> sellItems = new ArrayList<SellItem>();
		for(SellItem sellItem : GuiShop.getSellItems())
			if(uuid.equals(sellItem.getSellPlayer().uuid)) sellItems.add(sellItem);
		return sellItems;
	}
	
	public List<SellItem> getBuyItems(){
		
		List<SellItem> buyItems = new ArrayList<SellItem>();
		// The name comes from the server's offline-player record for this UUID.
		String name = Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
		SellItem sellItem;
		// Scans ids from 0 and stops at the first id with no listing, so with listings 0, 1 and 3
		// only 0 and 1 are examined.
		for(int id = 0; (sellItem = ShopManager.getSellItem(id)) != null; id++)
			if(name.equals(sellItem.getBuyerPlayer())) buyItems.add(sellItem);
		return buyItems;
	}
	
	public String toJsonSellPlayer() {
		return MyAuctionsHouse.gson.toJson(this);
	}

	public static SellPlayer fromJsonSellPlayer(String jsonMessage) {
		return MyAuctionsHouse.gson.fromJson(jsonMessage, SellPlayer.class);
	}
	
}
