/*
 * Box section "keyPreview", labeled "Key Previews", keeping its keyboard style as parent.
 */
package unnamed;

final class KeyPreviewsSection extends BoxElements
{
	KeyPreviewsSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "keyPreview";
	}
	
	@Override
	public final String toString()
	{
		return "Key Previews";
	}
	

	final KeyboardStyle parent;
};
