/*
 * Converts between RGB fractions and HSL values: hue in degrees 0..360, saturation and lightness
 * in 0..1, with integer ranges 360 and 255, and any index past 2 has maximum 0. Both directions
 * clamp their inputs. toRgb passes the hue through hueToChannel, shifted a third ahead for red and
 * a third back for blue.
 */
package unnamed;

public class HslColorModel extends ColorModel
{
	// helper function for HSL to RGB conversion
	private static float hueToChannel(final float t1, float t2, float t3)
	{
		float r = t2;

		if( t3 < 0.0f )
		{
			t3 += 1.0f;
		}
		else if( t3 > 1.0f )
		{
			t3 -= 1.0f;
		}

		if( 6.0f * t3 < 1.0f )
		{
			r = t1 + (t2 - t1) * 6.0f * t3;
		}
		else if( 2.0f * t3 < 1.0f )
		{
			r = t2;
		}
		else if( 3.0f * t3 < 2.0f )
		{
			r = t1 + (t2 - t1) * (0.6666667f - t3) * 6.0f;
		}
		else
		{
			r = t1;
		}

		return r;
	}

	public HslColorModel()
	{
	}

	public float getMaxValue(final int idx)
	{
		float r;

		switch (idx)
		{
			case 0:
				r = 360f;
				break;
			case 1:
			case 2:
				r = 1f;
				break;
			default:
				r = 0f;
				break;
		}

		return r;
	}

	public int getMaxIntValue(final int idx)
	{
		int r;

		switch (idx)
		{
			case 0:
				r = 360;
				break;
			case 1:
			case 2:
				r = 255;
				break;
			default:
				r = 0;
				break;
		}

		return r;
	}

	public final float[] fromRgb(final float[] rgb, float[] r)
	{
		if( r == null )
		{
			r = new float[ 3 ];
		}

		float red = rgb[ 0 ];
		if( red < 0 )
		{
			red = 0;
		}
		else if( red > 1 )
		{
			red = 1;
		}

		float grn = rgb[ 1 ];
		if( grn < 0 )
		{
			grn = 0;
		}
		else if( grn > 1 )
		{
			grn = 1;
		}

		float blu = rgb[ 2 ];
		if( blu < 0 )
		{
			blu = 0;
		}
		else if( blu > 1 )
		{
			blu = 1;
		}

		final float max = Math.max(red, Math.max(grn, blu));
		final float min = Math.min(red, Math.min(grn, blu));

		r[ 2 ] = (max + min) / 2.0f;

		// Equal max and min means a gray, so hue and saturation are 0 and the divisions by max -
		// min below never see zero.
		if( max == min )
		{
			r[ 1 ] = r[ 0 ] = 0.0f;
		}
		else
		{
			if( r[ 2 ] < 0.5 )
			{
				r[ 1 ] = (max - min) / (max + min);
			}
			else if( r[ 2 ] >= 0.5 )
			{
				r[ 1 ] = (max - min) / (2.0f - max - min);
			}

			// Hue is the offset within the sextant of the largest channel, times 60: pure blue (0,
			// 0, 1) gives 4 + 0 = 4, then 240.
			if( red == max )
			{
				r[ 0 ] = (grn - blu) / (max - min);
			}
			else if( grn == max )
			{
				r[ 0 ] = 2.0f + (blu - red) / (max - min);
			}
			else
			{
				r[ 0 ] = 4.0f + (red - grn) / (max - min);
			}

			r[ 0 ] = r[ 0 ] * 60.0f;

			if( r[ 0 ] < 0 )
			{
				r[ 0 ] = r[ 0 ] + 360.0f;
			}
		}

		return r;
	}

	public final float[] toRgb(final float[] hsl, float[] r)
	{
		if( r == null )
		{
			r = new float[ 3 ];
		}

		float sat = hsl[ 1 ];
		if( sat < 0 )
		{
			sat = 0;
		}
		else if( sat > 1 )
		{
			sat = 1;
		}

		float lum = hsl[ 2 ];
		if( lum < 0 )
		{
			lum = 0;
		}
		else if( lum > 1 )
		{
			lum = 1;
		}

		if( sat == 0 )
		{
			r[ 0 ] = r[ 1 ] = r[ 2 ] = lum;
		}
		else
		{
			final float t2, t1;

			if( lum < 0.5 )
			{
				t2 = lum * (1.0f + sat);
			}
			else
			{
				t2 = (lum + sat) - (lum * sat);
			}
			t1 = (2.0f * lum) - t2;

			float hue = hsl[ 0 ];
			if( hue < 0 )
			{
				hue = 0;
			}
			else if( hue > 360 )
			{
				hue = 360;
			}

			hue = hue / 360.0f;

			r[ 0 ] = hueToChannel(t1, t2, hue + 0.333333333f);
			r[ 1 ] = hueToChannel(t1, t2, hue);
			r[ 2 ] = hueToChannel(t1, t2, hue - 0.333333333f);
		}

		return r;
	}
}
