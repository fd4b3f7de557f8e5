/*
 * Color attribute of a BoxStyle2 identified by the name "innerBorder", labelled "Inner Border".
 */
package unnamed;

final class InnerBorderItem extends ColorAttribute {
	final BoxStyle2 owner;
	
	InnerBorderItem (BoxStyle2 owner, Style store) {
		super (store);
		this.owner = owner;
	}

	@Override
	public final String getName () {
		return "innerBorder";
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString () {
		return "Inner Border";
	}
}
