package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loads the stream on demand into the ByteArrayOutputStream buffer, so every byte read so far
 * stays in memory. Callers must not call write or reset.
 */
final class StreamDataSource extends ByteArrayOutputStream implements DataSource
{
	// constants
	final AssetFontReader owner;
	// state
	final byte[] chunk = new byte[1024];
	/**
	 * Read only forward. Random access works because every byte read so far stays in buf.
	 */
	final InputStream stream;
	
	StreamDataSource(AssetFontReader owner, InputStream stream) 
	{
		this.owner = owner;
		this.stream = stream;
	}
	
	@Override
	public final ByteBuffer readBuffer(int offset, int nbytes) throws IOException
	{
		// Example: offset 100, nbytes 12, size 80 reads 32 more bytes. Requests inside the loaded
		// range read nothing from the stream.
		int target = offset + nbytes;
		int size = size();
		if (target > size)
			fillTo(target - size);
		// Wraps the shared array without copying. The buffer's position is offset, not 0.
		return ByteBuffer.wrap(buf, offset, nbytes);
	}
	
	@Override
	public final byte[] readBytes(int offset, int nbytes) throws IOException
	{
		int target = offset + nbytes;
		int size = size();
		if (target > size)
			fillTo(target - size);
		byte[] bytes = new byte[nbytes];
		System.arraycopy(buf, offset, bytes, 0, nbytes);
		return bytes;
	}
	
	/** Reads the given number of further bytes from the stream into the buffer. */
	private void fillTo(int target) throws IOException
	{
		// The parameter is a count of extra bytes, not an end position. End of stream before that
		// count fails.
		int read;
		for (int currentRead = 0; currentRead < target; currentRead += read)
		{
			read = stream.read(chunk, 0, Math.min(target - currentRead, chunk.length));
			if (read == -1)
				throw new IOException("no more data");
			write(chunk, 0, read);
		}
	}
}
