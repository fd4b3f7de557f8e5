/*
 * Random-access byte reads at absolute offsets, used by the font parser over a file or a stream.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

interface DataSource
{
	public ByteBuffer readBuffer(int offset, int nbytes) throws IOException;

	public byte[] readBytes(int offset, int nbytes) throws IOException;
}
