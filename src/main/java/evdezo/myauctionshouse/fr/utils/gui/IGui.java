package evdezo.myauctionshouse.fr.utils.gui;

import org.bukkit.entity.Player;

/**
 * Contract for a player menu; clickOnItem receives the raw slot index.
 */
public interface IGui {
	
	public void open(Player player);
	
	
	/*
	 * Rafraichit le GUI du joueur
	 */
	public void refresh(Player player);
	
	
	/*
	 * Gere l'action devant être executer
	 * quand l'item à été cliqué
	 */
	public void clickOnItem(Player player, int slot);
	
	
	/*
	 * Retourne l'objet d'inventaire du GUI
	 */
	public Inventory getGUI();
}
