/*
 * Style group holding one color attribute for the tracing trail, which populateItems creates,
 * stores for the getter and lists.
 */
package unnamed;

import java.util.List;

public abstract class TrailOptions extends Style {
	private ColorAttribute trailOption;

	public TrailOptions(Theme theme) {
		super(theme);
	}

	public final ColorAttribute getTrailOption() {
		return trailOption;
	}

	@Override
	protected void populateItems(List items) {
		trailOption = new TracingTrailOption(this, this);
		items.add(trailOption);
	}
}
