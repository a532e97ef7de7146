package evdezo.myauctionshouse.fr.utils.shop;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.manager.ShopManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
		
		return sellItems;
	}
	
	public List<SellItem> getBuyItems(){
		
		List<SellItem> buyItems = new ArrayList<SellItem>();
		
		return buyItems;
	}
	
	public String toJsonSellPlayer() {
		return MyAuctionsHouse.gson.toJson(this);
	}

	public static SellPlayer fromJsonSellPlayer(String jsonMessage) {
		return MyAuctionsHouse.gson.fromJson(jsonMessage, SellPlayer.class);
	}
	
}
