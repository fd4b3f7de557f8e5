/*
 * Stream cipher: the constructor shuffles a 256-byte permutation with the key, and process XORs
 * each byte with a keystream byte drawn from it as indices i and j advance. That state persists
 * between calls, so successive calls continue one keystream. Reversing data needs a fresh instance
 * with the same key, fed the data in the same order.
 */
package unnamed;

//=============================================================================
public final class Rc4Cipher
{
	// -------------------------------------------------------------------------
	public Rc4Cipher(final byte[] key)
	{
		// The pool initializer has already run, so the array exists here; it starts as the
		// identity permutation.
		for( int i = 0; i < 256; ++i )
		{
			pool[ i ] = (byte) i;
		}

		i = j = 0;
		setKey(key);
	}

	// -------------------------------------------------------------------------
	public final byte[] process(final byte[] data)
	{
		byte[] r = null;

		if( data != null )
		{
			r = new byte[ data.length ];

			for( int k = 0; k < data.length; ++k )
			{
				i = (i + 1) & 0xFF;
				j = (j + (pool[ i ] & 0xFF)) & 0xFF;
				final byte swap1 = pool[ i ];
				pool[ i ] = pool[ j ];
				pool[ j ] = swap1;
				final int finalIndex = ((pool[ i ] & 0xFF) + (pool[ j ] & 0xFF)) & 0xFF;
				final byte modifier = pool[ finalIndex ];
				r[ k ] = (byte) (modifier ^ data[ k ]);
			}
		}

		return r;
	}

	// -------------------------------------------------------------------------
	private void setKey(final byte[] k)
	{
		int x = 0;

		// A null or empty key throws NullPointerException; otherwise key bytes repeat cyclically
		// across the 256 swaps.
		if( k == null || k.length == 0 )
		{
			throw new NullPointerException();
		}

		int y = 0;

		for( int i = 0; i < 256; ++i )
		{
			y = ((k[ x ] & 0xFF) + (pool[ i ] & 0xFF) + y) & 0xFF;
			final byte swap1 = pool[ i ];
			pool[ i ] = pool[ y ];
			pool[ y ] = swap1;
			++x;
			x %= k.length;
		}
	}

	// -------------------------------------------------------------------------
	private byte[] pool = new byte[ 256 ];
	private int i, j;
	
	// -------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
