/*
 * Base for values that write themselves as XML elements.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class AttributeValue {

	public abstract void writeXml(XmlSerializer serializer) throws IOException;
}
