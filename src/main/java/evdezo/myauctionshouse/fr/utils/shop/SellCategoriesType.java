/*
 * Sale categories, each carrying the display label returned by getName, such as "Others..." for
 * OTHERS.
 */
package evdezo.myauctionshouse.fr.utils.shop;

public enum SellCategoriesType {

	AGRICULTURE("Agriculture"),
	BLOCK("Block"),
	TOOLS("Tools"),
	FIGHT("Fight"),
	OTHERS("Others...");
	
	public String name;
	
	private SellCategoriesType(String name){
		
		this.name = name;
		
	}
	
	public String getName(){
		
		return this.name;
		
	}
	
}
