/*
 * Pairs a page number with the sale listings shown on that page.
 */
package evdezo.myauctionshouse.fr.utils.shop;

import java.util.List;

public class GuiPage {

	public int page;
	public List<SellItem> sellItem;
	
	public GuiPage(int page, List<SellItem> sellItem){
		
		this.page = page;
		this.sellItem = sellItem;
		
	}

}
