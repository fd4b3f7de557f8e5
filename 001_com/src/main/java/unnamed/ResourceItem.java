/*
 * Named style entry holding an AttributeValue that is empty, literal or a reference to another
 * item. link builds references through the subclass's createReference after refusing any that
 * would close a cycle. Subclasses supply the name, the XML output and kind matching.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class ResourceItem {

	private final Style style;
	
	// either null (indicative of a default, undefined value), a literal
	// value, or an instance of a Referrer implementation
	protected AttributeValue value;
	
	public ResourceItem(Style style) {
		this.style = style;
	}
	
	public abstract String getName();
	
	public final Style getStyle() {
		return style;
	}
	
	public final AttributeValue getValue() {
		return value;
	}
	
	public final void setValue(AttributeValue value) {
		this.value = value;
	}
	
	public final Referrer link(ResourceItem target) {
		if (isCircular(target))
			throw new IllegalArgumentException(
					"circular reference (" + style + "/" + this +
					" -> " + target.style + "/" + target + ")");
		Referrer reference = createReference(target);
		value = (AttributeValue)reference;
		return reference;
	}
	
	/**
	 * Walks from test along each Referrer target until it reaches a non-reference value, and
	 * returns true if the walk meets this item. With A referring to B, B.isCircular(A) reaches B
	 * and returns true, so B.link(A) throws.
	 */
	public final boolean isCircular(ResourceItem test) {
		while (test != null) {
			if (test == this)
				return true;
			if (test.value instanceof Referrer) {
				test = (ResourceItem)((Referrer)test.value).getTarget();
			} else {
				test = null;
			}
		}
		return false;
	}
	
	public abstract void writeXml(XmlSerializer serializer) throws IOException;
	
	public abstract boolean isSameKind(ResourceItem target);
	
	protected abstract Referrer createReference(ResourceItem target);
}
