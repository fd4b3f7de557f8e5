/*
 * Color attribute stored under "tracingTrail" and labelled "Tracing Trail", owned by a
 * TrailOptions group.
 */
package unnamed;

final class TracingTrailOption extends ColorAttribute {
	final TrailOptions group;

	TracingTrailOption(TrailOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "tracingTrail";
	}

	@Override
	public final String toString() {
		return "Tracing Trail";
	}
}
