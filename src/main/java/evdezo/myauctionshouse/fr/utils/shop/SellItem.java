/*
 * Represents one auction listing and stores it either in the json column of the sellitems table or
 * in a sellitem-<id>.json file, chosen by MyAuctionsHouse.useMySQL(). The seller is kept as JSON
 * text and parsed again on every getSellPlayer call, and the whole object is serialized with the
 * plugin's shared Gson instance. buy and setAvailable change state and then call save, so each
 * change is written at once.
 */
package evdezo.myauctionshouse.fr.utils.shop;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.file.FileWriter;
import evdezo.myauctionshouse.fr.utils.logs.Logger;
import evdezo.myauctionshouse.fr.utils.logs.LoggerType;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SellItem {

	public int id;
	public int price;
	public SellCategoriesType sellCategorie;
	public ItemMAH itemMAH;
	public String sellPlayer;
	
	private String buyerPlayer;
	
	private boolean available = true;
	
	
	public SellItem(int id, int price, SellPlayer sellPlayer, SellCategoriesType sellCategorie, ItemStack itemStack){
	
		
		this.id = id;
		this.price = price;
		this.sellCategorie = sellCategorie;
		this.sellPlayer = sellPlayer.toJsonSellPlayer();
		this.itemMAH = new ItemMAH(itemStack);
		
	}
	
	/**
	 * The plugin's buy decides the sale; only when it returns true are the buyer and availability
	 * set and the item given, yet save runs in every case past the availability check.
	 */
	public void buy(Player buyerPlayer){
		
		if(!this.available)return;
		
		if(MyAuctionsHouse.MyAuctionsHouse != null){
			if(MyAuctionsHouse.MyAuctionsHouse.buy(buyerPlayer, this.getSellPlayer(), this)){
				
				this.buyerPlayer = buyerPlayer.getName();
				this.available = false;
				buyerPlayer.getInventory().addItem(this.itemMAH.getItemStack());
				
			}
		}else{
			System.err.println("HDV.HDV == null");
		}
		
		save();
	}
	
	/**
	 * On the file path this returns true even when the write fails, since that failure is only
	 * logged; false comes only from an IOException.
	 */
	public boolean save() {
		
		if(MyAuctionsHouse.useMySQL()){
			MyAuctionsHouse.mysqlClient.setString("sellitems", "id", id+"", "json", MyAuctionsHouse.gson.toJson(this));
			return true;
		}
		
		File f = new File(MyAuctionsHouse.sellItemsFolder, "sellitem-" + id + ".json");
		try {
			
			f.delete();
			f.createNewFile();
			
			FileWriter fw = new FileWriter(f);
			if (!fw.write(this.toJsonSellItem())){
				Logger.log(LoggerType.ERROR, "save();");
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean isAvailable(){
		return this.available;
	}
	
	public String getBuyerPlayer(){
		return this.buyerPlayer;
	}
	
	public int getPrice(){
		return this.price;
	}
	
	public ItemMAH getItemHDV(){
		return this.itemMAH;
	}
	
	public SellPlayer getSellPlayer(){
		return SellPlayer.fromJsonSellPlayer(sellPlayer);
	}
	
	public String toJsonSellItem() {
		return MyAuctionsHouse.gson.toJson(this);
	}

	public static SellItem fromJsonSellItem(String jsonMessage) {
		return MyAuctionsHouse.gson.fromJson(jsonMessage, SellItem.class);
	}

	public void setAvailable(boolean available) {
		this.available = available;
		save();
	}

	
	
}
