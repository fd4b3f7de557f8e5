/*
 * Integer attribute of a BoxStyle named "verticalPadding", limited to the range from 0 to the
 * owning UltraTheme's padding.
 */
package unnamed;

final class VerticalPaddingItem extends IntAttribute {
	final BoxStyle owner;

	VerticalPaddingItem (BoxStyle owner, Style store) {
		super (store);
		this.owner = owner;
	}

	@Override
	public final String getName () {
		return "verticalPadding";
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString () {
		return "Vertical Padding";
	}

	/* (non-Javadoc)
	 * @see unnamed.IntAttribute#getMaxValue()
	 */
	@Override
	public final int getMaxValue () {
		// The owner's keyboard style must be an UltraTheme, or the cast throws ClassCastException.
		return ((UltraTheme) owner.getKeyboardStyle ()).padding;
	}

	/* (non-Javadoc)
	 * @see unnamed.IntAttribute#getMinValue()
	 */
	@Override
	public final int getMinValue () {
		return 0;
	}
}
