/*
 * Color attribute of a BoxStyle2 identified by the name "outerBorder", labelled "Outer Border".
 */
package unnamed;

final class BoxOuterBorderItem extends ColorAttribute {
	final BoxStyle2 owner;
	
	BoxOuterBorderItem (BoxStyle2 owner, Style store) {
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
