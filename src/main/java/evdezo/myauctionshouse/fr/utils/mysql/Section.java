/*
 * Holds a column name, a value and a type tag, all fixed at construction. ShopManager builds one
 * INTEGER section for an item's id and one STRING section for its JSON.
 */
package evdezo.myauctionshouse.fr.utils.mysql;

/*
 * A column of a row that MySQLClient.create inserts
 */
public class Section {

	public enum Type {
		STRING, INTEGER, BOOLEAN
	}

	private String key;
	private Object value;
	private Type valueType;

	public Section(String key, Object value, Type valueType) {
		this.key = key;
		this.value = value;
		this.valueType = valueType;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public Type getValueType() {
		return valueType;
	}
}
