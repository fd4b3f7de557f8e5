/*
 * Color attribute of a BoxStyle identified by the name "onIndicator", labelled "On Indicator".
 */
package unnamed;

final class OnIndicatorItem extends ColorAttribute {
	final BoxStyle owner;
	
	OnIndicatorItem (BoxStyle owner, Style store) {
		super (store);
		this.owner = owner;
	}

	@Override
	public final String getName () {
		return "onIndicator";
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString () {
		return "On Indicator";
	}
}
