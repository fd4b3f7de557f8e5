/*
 * Reads characters from a Reader into a circular buffer and records a line and column for each
 * buffered slot. A tokenizer marks a token start with beginToken, pulls characters with readChar,
 * steps back with backup and reads the token text with getImage. The slots from tokenBegin to
 * bufpos are kept while the buffer refills, and the arrays grow by 2048 slots when there is no
 * room. A CR followed by LF counts as one line break.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

final class CharStream {

	public final char beginToken() throws IOException {
		// Clearing tokenBegin first lets a refill inside readChar treat the whole buffer as free,
		// since no earlier token needs keeping.
		tokenBegin = -1;
		final char c = readChar();
		tokenBegin = bufpos;
		return c;
	}

	public final char readChar() throws IOException {
		char c;
		// Characters pushed back by backup are replayed from the buffer with their stored line and
		// column, and the counters are not touched.
		if (inBuf > 0) {
			inBuf--;
			if (++bufpos == available)
				bufpos = 0;
			c = buffer[bufpos];
		} else {
			if (++bufpos >= maxNextCharInd) {
				if (maxNextCharInd == bufsize) {
					if (bufsize == available) {
						// At the array end, a token starting more than 2048 slots in lets reads
						// wrap to 0 and fill up to tokenBegin. With no token the buffer wraps
						// freely, and otherwise the arrays grow.
						if (tokenBegin > 2048) {
							bufpos = maxNextCharInd = 0;
							bufsize = tokenBegin;
						} else if (tokenBegin < 0)
							bufpos = maxNextCharInd = 0;
						else
							expandBuff(false);
					} else if (bufsize > tokenBegin) {
						bufsize = available;
					} else if (tokenBegin - bufsize < 2048) {
						expandBuff(true);
					} else {
						bufsize = tokenBegin;
					}
				}
				int i;
				try {
					if ((i = inputStream.read(buffer, maxNextCharInd, bufsize
							- maxNextCharInd)) == -1) {
						inputStream.close();
						throw new IOException();
					}
					maxNextCharInd += i;
				} catch (final IOException e) {
					// On end of input or a read failure bufpos steps back so the next call retries
					// the same slot, and backup(0) turns a -1 position into the last slot.
					--bufpos;
					backup(0);
					if (tokenBegin == -1)
						tokenBegin = bufpos;
					throw e;
				}
			}
			c = buffer[bufpos];
			column++;
			int i;
			if (prevCharIsLF) {
				prevCharIsLF = false;
				i = line;
				column = 1;
				line = i + 1;
			} else if (prevCharIsCR) {
				prevCharIsCR = false;
				if (c == '\n')
					prevCharIsLF = true;
				else {
					i = line;
					column = 1;
					line = i + 1;
				}
			}
			switch (c) {
			case 13: // '\r'
				prevCharIsCR = true;
				break;

			case 10: // '\n'
				prevCharIsLF = true;
				break;

			case 9: // '\t'
				// Example with tabSize 8: a tab read at column 3 gives 2 + (8 - 2) = 8, the next
				// multiple of 8.
				column--;
				column += tabSize - column % tabSize;
				break;
			}
			bufline[bufpos] = line;
			bufcolumn[bufpos] = column;
		}
		return c;
	}

	public final int getEndColumn() {
		return bufcolumn[bufpos];
	}

	public final int getEndLine() {
		return bufline[bufpos];
	}

	public final int getBeginColumn() {
		return bufcolumn[tokenBegin];
	}

	public final int getBeginLine() {
		return bufline[tokenBegin];
	}

	/**
	 * Example: bufpos 1 and backup(3) give -2, which wraps to 4094 in a 4096 array; the next three
	 * readChar calls replay those slots.
	 */
	public final void backup(final int amount) {
		inBuf += amount;
		if ((bufpos -= amount) < 0)
			bufpos += available;
	}

	private CharStream(final java.io.Reader dstream) {
		inputStream = dstream;
		line = 1;
		column = 0;
		available = bufsize = 4096;
		buffer = new char[4096];
		bufline = new int[4096];
		bufcolumn = new int[4096];
	}

	private void expandBuff(final boolean wrapAround) {
		final char newbuffer[] = new char[available + 2048];
		final int newbufline[] = new int[available + 2048];
		final int newbufcolumn[] = new int[available + 2048];
		try {
			if (wrapAround) {
				// A wrapped token is copied as its tail from tokenBegin to the old end and then
				// its head from 0, so it starts at index 0.
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, available
						- tokenBegin);
				System.arraycopy(buffer, 0, newbuffer, available - tokenBegin,
						bufpos);
				buffer = newbuffer;
				System.arraycopy(bufline, tokenBegin, newbufline, 0, available
						- tokenBegin);
				System.arraycopy(bufline, 0, newbufline, available
						- tokenBegin, bufpos);
				bufline = newbufline;
				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0,
						available - tokenBegin);
				System.arraycopy(bufcolumn, 0, newbufcolumn, available
						- tokenBegin, bufpos);
				bufcolumn = newbufcolumn;
				maxNextCharInd = bufpos += available - tokenBegin;
			} else {
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, available
						- tokenBegin);
				buffer = newbuffer;
				System.arraycopy(bufline, tokenBegin, newbufline, 0, available
						- tokenBegin);
				bufline = newbufline;
				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0,
						available - tokenBegin);
				bufcolumn = newbufcolumn;
				maxNextCharInd = bufpos -= tokenBegin;
			}
		} catch (final Throwable t) {
			throw new Error(t.getMessage());
		}
		available += 2048;
		bufsize = available;
		tokenBegin = 0;
	}

	/**
	 * The byte argument is ignored.
	 */
	public CharStream(final java.io.Reader dstream, final byte i) {
		this(dstream);
	}

	public int bufpos = -1;
	int bufsize;
	int available;
	int tokenBegin;
	protected int bufline[];
	protected int bufcolumn[];
	protected int column = 0;
	protected int line = 1;
	protected boolean prevCharIsCR = false;
	protected boolean prevCharIsLF = false;
	protected java.io.Reader inputStream;
	protected char buffer[];
	protected int maxNextCharInd = 0;
	protected int inBuf = 0;
	protected int tabSize = 8;

	/**
	 * When bufpos is below tokenBegin the token wraps past the array end. With 4096 slots,
	 * tokenBegin 4094 and bufpos 1, the image joins slots 4094–4095 with slots 0–1.
	 */
	public final String getImage() {
		if (bufpos >= tokenBegin)
			return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
		else
			return (new String(buffer, tokenBegin, available - tokenBegin))
					+ (new String(buffer, 0, bufpos + 1));
	}

}
