/*
 * Posts an embed to one Discord text channel through JDA when an item is put on sale. connect must
 * succeed before sendMessage, because sendMessage uses the JDA instance that connect creates. Each
 * sale turns the item's type, display name, amount and enchantments, plus the seller and price,
 * into the field texts defined in the message configuration. The embed is coloured with the
 * configured RGBA values and queued for sending.
 */
package evdezo.myauctionshouse.fr.utils.jda;

import evdezo.myauctionshouse.fr.MyAuctionsHouse;
import evdezo.myauctionshouse.fr.utils.shop.ItemMAH;

import java.awt.Color;
import java.util.Map;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.core.AccountType;
import net.dv8tion.jda.core.EmbedBuilder;
import net.dv8tion.jda.core.JDA;
import net.dv8tion.jda.core.JDABuilder;
import net.dv8tion.jda.core.entities.TextChannel;
import net.dv8tion.jda.core.exceptions.RateLimitedException;

import org.bukkit.enchantments.Enchantment;

public class DiscordBot {
	
	private JDA jda;
	private String token, channel_id;
	
	/**
	 * Becomes true once buildAsync returns without throwing. Login itself finishes later in the
	 * background, so true does not yet mean the bot is ready.
	 */
	public boolean connected = false;
	
	public DiscordBot(String token, String channel_id){
		this.token = token;
		this.channel_id = channel_id;
	}
	
	/**
	 * Any of the three caught exceptions leaves connected false and jda unassigned.
	 */
	public boolean connect() {
		
		try {
			
			jda = new JDABuilder(AccountType.BOT).setToken(token).buildAsync();
			connected = true;
			
		} catch (LoginException exception) {exception.printStackTrace();
			
		} catch (IllegalArgumentException exception) {exception.printStackTrace();
			
		} catch (RateLimitedException exception) {exception.printStackTrace();
			
		}
		
		return connected;
	}

	/**
	 * Requires a successful connect. The channel is looked up by its stored ID on each call.
	 */
	public void sendMessage(String seller, ItemMAH itemMAH, int price) 
	{	
		// Avoir le channel avec son ID
		TextChannel textChannel = jda.getTextChannelById(channel_id);
		// Créer une instance du constructeur d'un embed
		EmbedBuilder builder = new EmbedBuilder();
		
		// Définir l'auteur de l'embed
		builder.setAuthor("Auction House", null, "https://www.spigotmc.org/data/resource_icons/66/66774.jpg?1555952784");
		
		// Builds a comma-separated list of enchantment names. For two enchantments the result is
		// "A,B", with no comma before the first name.
		String enchantments = "";
		
		if(itemMAH.getEnchantments().size() > 0) {
			
			for(Map.Entry<String, Integer> entrys : itemMAH.getEnchantments().entrySet()) {
				
				if(enchantments == "")
					enchantments += Enchantment.getByName(entrys.getKey()).getName();
				else
					enchantments += "," + Enchantment.getByName(entrys.getKey()).getName();
				
			}
		}
		
		// Without a display name, the material name with underscores turned into spaces is used,
		// e.g. DIAMOND_SWORD becomes "DIAMOND SWORD".
		String item_name = itemMAH.getDisplayName();
		if(item_name == null)
			item_name = itemMAH.getItemStack().getType().toString().replace("_", " ");
				
		// Précis quoi et comment on va remplir les fields de l'embed
		for(String key : MyAuctionsHouse.messageConfiguration.fileConfiguration.getConfigurationSection("discordbot_message_field").getKeys(true)) {
				
			 // Each key of the configured section is a field title, and its value is the template
			 // text, read as a String.
			 String value = (String)MyAuctionsHouse.messageConfiguration.fileConfiguration.get("discordbot_message_field." + key);
				
			 value = value.replace("%item%", itemMAH.getItemStack().getType().toString().replace("_", " "))
					 .replace("%seller%", seller)
					 .replace("%price%", price + "")
					 .replace("%item_amount%", itemMAH.getAmount() + "")
					 .replace("%item_displayname%", item_name)
					 .replace("%item_enchantments%", enchantments);
				 
			 // Fields are added inline, so the client may place several on one row.
			 builder.addField(key, value, true);
				
		}
		
		// Définir la couleur de l'embed
		builder.setColor(new Color(MyAuctionsHouse.messageConfiguration.fileConfiguration.getInt("discordbot_message_color.red") , 
				MyAuctionsHouse.messageConfiguration.fileConfiguration.getInt("discordbot_message_color.green"), 
				MyAuctionsHouse.messageConfiguration.fileConfiguration.getInt("discordbot_message_color.blue"), 
				MyAuctionsHouse.messageConfiguration.fileConfiguration.getInt("discordbot_message_color.alpha")));
		
		// Construire l'embed et le lancer sur le channel
		textChannel.sendMessage(builder.build()).queue();
		
	}
	
	public JDA getJDA() {
		return this.jda;
	}
}
