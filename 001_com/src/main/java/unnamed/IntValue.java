/*
 * Integer value that an IntAttribute holds and resolves.
 */
package unnamed;

public abstract class IntValue extends AttributeValue {

	public abstract int getValue();
}
