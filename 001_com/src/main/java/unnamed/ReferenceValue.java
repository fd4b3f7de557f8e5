/*
 * Integer value taken from another IntAttribute plus a fixed adjustment; as a Referrer it exposes
 * that attribute, so ResourceItem.isCircular can walk reference chains.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class ReferenceValue extends IntValue implements Referrer {

	private final IntAttribute reference;
	private int adjustment = 0;
	
	@Override
	public final Object getTarget() {
		return reference;
	}
	
	public ReferenceValue(IntAttribute reference) {
		this.reference = reference;
	}
	
	public final IntAttribute getReference() {
		return reference;
	}
	
	public final int getAdjustment() {
		return adjustment;
	}
	
	public final void setAdjustment(int adjustment) {
		this.adjustment = adjustment;
	}
	
	/**
	 * The target's clamped value plus the adjustment: a target of 40 with an adjustment of -8
	 * gives 32, which the holding attribute then clamps to its own range.
	 */
	@Override
	public final int getValue() {
		return reference.resolve() + adjustment;
	}
	
	@Override
	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "reference");
		serializer.attribute("", "style", reference.getStyle().getName());
		serializer.attribute("", "int", reference.getName());
		// A zero adjustment is left out, which matches the 0 a reader assumes when the attribute
		// is absent.
		if (adjustment != 0) {
			serializer.attribute("", "adjustment", String.valueOf(adjustment));
		}
		serializer.endTag("", "reference");
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof ReferenceValue &&
				reference == ((ReferenceValue)other).reference &&
				adjustment == ((ReferenceValue)other).adjustment;
	}
}
