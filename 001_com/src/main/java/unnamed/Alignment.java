/*
 * Three horizontal alignments, each shown by its capitalised label through toString.
 */
package unnamed;

public enum Alignment {
	LEFT("Left"), CENTER("Center"), RIGHT("Right");
	public final String label;

	private Alignment(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return label;
	}
}
