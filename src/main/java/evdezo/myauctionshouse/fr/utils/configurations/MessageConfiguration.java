/*
 * Loads a YAML message file, filling it with default texts when the file does not yet exist, and
 * serves colour-coded messages from it. The constructor either writes the defaults and saves them,
 * or loads the existing file and pushes the prefix and category labels into static fields of other
 * classes. get reads a path, applies placeholder pairs and turns & colour codes into §. reload
 * re-reads the file and writes it back. Other code also reads fileConfiguration directly, as the
 * Discord embed code does for its fields and colour.
 */
package evdezo.myauctionshouse.fr.utils.configurations;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.shop.SellCategoriesType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageConfiguration {

	protected File file;
	public FileConfiguration fileConfiguration;
	
	/**
	 * A null file leaves fileConfiguration null, so every later get returns null.
	 */
	public MessageConfiguration(File file) {
		this.file = file;
		if(file == null)
			return;
		
		// A missing file is created, filled with every default key and saved. This branch returns
		// before the static prefix and category names below are assigned.
		if(!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (IOException exception) {exception.printStackTrace();}
			
			this.fileConfiguration = YamlConfiguration.loadConfiguration(this.file);
			
			fileConfiguration.set("prefix", "&7[&eMyAuctionsHouse&7]");
			fileConfiguration.set("opening_of_the_shop_menu", "&6Opening of the shop menu.");
			fileConfiguration.set("sell_item_message", "&aYou have put up for sale &f%item% &afor the price of &f%price% €&a.");
			fileConfiguration.set("gui_select_catagory_title", "&6Select the category");
			fileConfiguration.set("gui_shop_title", "&9Shop &8(&7Page &f%page%&8)");
			fileConfiguration.set("gui_shop_any_filter", "&fFilter: &e%category%");
			fileConfiguration.set("gui_shop_any_filter_set", "&cNo filter has been defined");
			fileConfiguration.set("gui_shop_reset_filter", "&cReset the filter");
			fileConfiguration.set("gui_shop_next_page", "&9Next page");
			fileConfiguration.set("gui_shop_previous_page", "&9Previous page");
			fileConfiguration.set("gui_my_items_title", "&9My items &8(&7Page &f%page%&8)");
			fileConfiguration.set("gui_my_items_description", " &7* Click to remove the object from the sale * ");
			fileConfiguration.set("gui_my_items_item_removed", "&aYou have removed your item from the sale.");
			fileConfiguration.set("gui_validation_buy_title", "&6Validation of the purchase");
			fileConfiguration.set("gui_validation_buy_item_accept", "&aValidate the purchase of this item");
			fileConfiguration.set("gui_validation_buy_item_cancel", "&cCancel the payment of this item");
			
			// Map stored under discordbot_message_field: each key becomes a field title of the
			// Discord embed and each value its text, with placeholders filled in by DiscordBot.
			HashMap<String, String> fields = new HashMap<>();
			
			fields.put("Item", "%item%");
			fields.put("Seller", "%seller%");
			fields.put("Price", "%price%");
			fields.put("Displayname", "%item_displayname%");
			fields.put("Enchantments", "%item_enchantments%");
			fields.put("Amount", "%item_amount%");
			
			fileConfiguration.set("discordbot_message_field", fields);
			
			// Components of the embed colour, each read with getInt and passed to java.awt.Color,
			// which accepts 0 to 255 per component.
			fileConfiguration.set("discordbot_message_color.red", 35);
			fileConfiguration.set("discordbot_message_color.green", 209);
			fileConfiguration.set("discordbot_message_color.blue", 96);
			fileConfiguration.set("discordbot_message_color.alpha", 255);
			
			fileConfiguration.set("unavailable_item", "&cThis item is no longer available in the shop");
			
			ArrayList<String> lore = new ArrayList<>();
			
			lore.add("&7&m--------------------------");
			lore.add("");
			lore.add("&6ID: &f%id%");
			lore.add("&6Seller: &e%seller%");
			lore.add("&6Category: &e%category%");
			lore.add("&6Price: &e%price%");
			lore.add("");
			lore.add("&7&m--------------------------");
			
			fileConfiguration.set("gui_item_for_sale_lore", lore);
			
			fileConfiguration.set("catagory_tools", "Tools");
			fileConfiguration.set("catagory_agriculture", "Agriculture");
			fileConfiguration.set("catagory_fight", "Fight");
			fileConfiguration.set("catagory_block", "Block");
			fileConfiguration.set("catagory_others", "Others...");
			
			saveConfiguration();
			return;
		}
		
		this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
		
		// The trailing space separates the prefix from the message text that follows it.
		MyAuctionsHouse.PREFIX = get("prefix") + " ";
		
		// Category labels come from the file, so each SellCategoriesType shows its configured
		// name.
		SellCategoriesType.AGRICULTURE.name = get("catagory_agriculture");
		SellCategoriesType.TOOLS.name = get("catagory_tools");
		SellCategoriesType.FIGHT.name = get("catagory_fight");
		SellCategoriesType.BLOCK.name = get("catagory_block");
		SellCategoriesType.OTHERS.name = get("catagory_others");
		
	}

	public void saveConfiguration() {
		Writer fileWriter;
		
		try {
			
			// Writes the YAML text as UTF-8 explicitly, so accented labels are kept whatever the
			// platform default charset is.
			fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8")));
			fileWriter.write(fileConfiguration.saveToString());
			fileWriter.close();
			
		} catch (IOException exception) {exception.printStackTrace();}
	}
	
	/**
	 * replace holds placeholder/value pairs. For example, get("sell_item_message", "%item%",
	 * "STONE", "%price%", "10") substitutes both placeholders and turns every & into §.
	 */
	public String get(String path, String... replace) {
		
		if(fileConfiguration == null)
			return null;
		
		// A null or odd-length replace array skips all substitution and only converts colour
		// codes.
		if(replace == null || replace.length % 2 != 0)
			return fileConfiguration.getString(path).replace("&", "§");
			
		String finalMessage = fileConfiguration.getString(path);
		
		if(finalMessage == null)
			return null;
		
		// Substitution runs before the & conversion, so an & inside a supplied value also becomes
		// §.
		for(int i = 0; i<replace.length; i+=2)
			finalMessage = finalMessage.replace(replace[i], replace[i+1]);
		
		return finalMessage.replace("&", "§");
	}
	
	/**
	 * Re-reads the file and saves it back. The prefix and category names are not reassigned here.
	 */
	public void reload() {
		
		this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
		saveConfiguration();
		
	}
}
