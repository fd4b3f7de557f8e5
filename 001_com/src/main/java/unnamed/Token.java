/*
 * Lexical token holding a kind number, the matched text, its begin and end line and column, and a
 * next link that ParseException follows to list upcoming tokens.
 */
package unnamed;

import java.io.Serializable;

final class Token implements Serializable {

	public Token() {
	}

	private Token(final int kind, final String image) {
		this.kind = kind;
		this.image = image;
	}

	@Override
	public final String toString() {
		return image;
	}

	public static Token newToken(final int kind, final String image) {
		return new Token(kind, image);
	}

	public int beginLine;
	public int beginColumn;
	public int endLine;
	public int endColumn;
	public int kind;
	public Token next;
	public String image;
}
