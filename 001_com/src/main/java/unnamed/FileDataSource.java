/*
 * Reads font bytes from a FileChannel at absolute offsets into one reusable ByteBuffer. The buffer
 * returned by readBuffer is overwritten by the next read, while readBytes copies the bytes out so
 * they outlive it.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

final class FileDataSource implements DataSource
{
	// constants
	final AssetFontReader owner;
	// state
	ByteBuffer buffer;
	final FileChannel fileChannel;
	
	FileDataSource(AssetFontReader owner, FileChannel fileChannel)
	{
		this.owner = owner;
		buffer = ByteBuffer.allocate(1024);
		this.fileChannel = fileChannel;
	}
	
	@Override
	public final ByteBuffer readBuffer(int offset, int nbytes) throws IOException
	{
		// The buffer starts at 1024 bytes and is replaced by a larger one only when a request
		// exceeds its capacity.
		if (nbytes > buffer.capacity())
			buffer = ByteBuffer.allocate(nbytes);
		buffer.clear();
		buffer.limit(nbytes);
		fileChannel.position(offset);
		// A channel read may return fewer bytes than asked, so reading loops until nbytes are in.
		// Hitting end of file first throws an IOException.
		for (int read = 0; read < nbytes; )
		{
			int count = fileChannel.read(buffer);
			if (count == -1)
				throw new IOException("no more data");
			read += count;
		}
		// Flipping leaves position 0 and limit nbytes, so callers read exactly the requested
		// bytes.
		buffer.flip();
		return buffer;
	}
	
	@Override
	public final byte[] readBytes(int offset, int nbytes) throws IOException
	{
		ByteBuffer buffer = readBuffer(offset, nbytes);
		byte[] bytes = new byte[nbytes];
		buffer.get(bytes);
		return bytes;
	}
}
