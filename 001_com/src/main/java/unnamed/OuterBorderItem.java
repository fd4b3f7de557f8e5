/*
 * Color attribute of a BoxStyle, not a BoxStyle2, identified by the name "outerBorder" and
 * labelled "Outer Border".
 */
package unnamed;

final class OuterBorderItem extends ColorAttribute {
	final BoxStyle owner;
	
	OuterBorderItem (BoxStyle owner, Style store) {
		super (store);
		this.owner = owner;
	}

	@Override
	public final String getName () {
		return "outerBorder";
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString () {
		return "Outer Border";
	}
}
