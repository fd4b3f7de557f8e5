/*
 * Keeps one color both as per-channel floats in its ColorModel's ranges and as a packed int, and
 * reports changes through the notifier proxy built from listeners. Channel setters clamp, store
 * and repack with model.toColor, then report each changed channel before any color change.
 * setColor runs the other way, through model.fillFromColor.
 */
package unnamed;

import com.mellaria.utilities.MulticastProxy;

public class ColorValues
{
	private boolean enabled;
	private int color;

	private final MulticastProxy listeners = MulticastProxy.create(ColorValuesListener.class);
	private final ColorValuesListener notifier = (ColorValuesListener) listeners.getProxy();
	private final ColorModel model;

	private float[] values;
	/**
	 * Spare buffer of the same length that setColor swaps with values, so the previous channels
	 * stay available for comparison without allocating.
	 */
	private float[] backupValues;

	public ColorValues(final ColorModel colorModel)
	{
		model = colorModel;
		final int vc = model.getChannelCount();
		values = new float[ vc ];
		backupValues = new float[ vc ];
	}

	public final ColorModel getModel()
	{
		return model;
	}

	public final boolean getEnabled()
	{
		return enabled;
	}

	public final void setEnabled(final boolean value)
	{
		if( value != enabled )
		{
			enabled = value;
			notifier.onEnabledChanged();
		}
	}
	
	public final synchronized float getValue(final int num)
	{
		return values[ num ];
	}

	/**
	 * Clamping to [0, model maximum] happens before the comparison, so a request beyond a limit
	 * that is already reached fires nothing. onColorChanged needs the repacked int to differ, and
	 * rounding to 8 bits can prevent that for small changes.
	 */
	private synchronized void setValue(final int num, final float value)
	{
		final float unclamped = Math.min(value, model.getMaxValue(num));
		final float clamped = Math.max(0f, unclamped);

		if( clamped != values[ num ] )
		{
			values[ num ] = clamped;
			final int backup = color;
			color = model.toColor(values);
			notifier.onChannelChanged(num);
			if( color != backup )
			{
				notifier.onColorChanged(this, color);
			}
		}
	}

	/**
	 * Updates both channels with a single repack, so listeners never see a color with only one of
	 * them applied. Equal indices fall back to setValue with the second value.
	 */
	private synchronized void setValuePair(final int numA, final float valueA, final int numB, final float valueB)
	{
		if( numB == numA )
		{
			setValue(numB, valueB);
		}
		else
		{
			final float maxA = model.getMaxValue(numA);
			final float unclampedA = Math.min(valueA, maxA);
			final float clampedA = Math.max(0f, unclampedA);
			final boolean changedA = clampedA != values[ numA ];

			final float maxB = model.getMaxValue(numB);
			final float unclampedB = Math.min(valueB, maxB);
			final float clampedB = Math.max(0f, unclampedB);
			final boolean changedB = clampedB != values[ numB ];

			if( changedA || changedB )
			{
				if( changedA )
				{
					values[ numA ] = clampedA;
				}
				if( changedB )
				{
					values[ numB ] = clampedB;
				}
				final int backup = color;
				color = model.toColor(values);
				if( changedA )
				{
					notifier.onChannelChanged(numA);
				}
				if( changedB )
				{
					notifier.onChannelChanged(numB);
				}
				if( color != backup )
				{
					notifier.onColorChanged(this, color);
				}
			}
		}
	}

	public final int getIntValue(final int num)
	{
		int r;

		final ColorModel colorModel = model;
		// Goes through the normalized form, so lightness 0.5 with integer maximum 255 gives
		// round(127.5) = 128.
		final float averageNorm = colorModel.normalize(num, values[ num ]);
		final int maxIntValue = colorModel.getMaxIntValue(num);
		r = Math.round(averageNorm * maxIntValue);
		r = Math.min(r, maxIntValue);
		r = Math.max(0, r);

		return r;
	}

	public final void setIntValue(final int num, final int value)
	{
		final ColorModel colorModel = model;
		// The integer is taken as a clamped fraction of the integer maximum and rescaled to the
		// float range, so saturation 51 of 255 stores 0.2.
		final float averageNorm = Math.max(0, Math.min( (float)value / (float)(colorModel.getMaxIntValue(num)), 1f));
		setValue(num, colorModel.denormalize(num, averageNorm));
	}

	public final float getNormalizedValue(final int num)
	{
		float r;

		r = model.normalize(num, values[ num ]);

		return r;
	}

	public final void setNormalizedValue(final int num, final float value)
	{
		setValue(num, model.denormalize(num, value));
	}

	public final void setNormalizedValues(final int numA, final float valueA, final int numB, final float valueB)
	{
		final ColorModel colorModel = model;
		setValuePair(numA, colorModel.denormalize(numA, valueA), numB, colorModel.denormalize(numB, valueB));
	}

	public final synchronized int getColor()
	{
		return color;
	}

	public final synchronized void setColor(final int newColor)
	{
		if( newColor != color )
		{
			color = newColor;

			// After the swap, backupValues holds the previous channels. onChannelChanged fires
			// only for channels the new unpacking changed, and onColorChanged always fires because
			// the int differs. The stored color is the given int, not one repacked from the
			// values.
			final float[] swap = backupValues;
			backupValues = values;
			values = swap;

			model.fillFromColor(newColor, values);
			for (int idx = 0; idx < values.length; ++idx)
			{
				final float oldValue = backupValues[ idx ];
				if( values[ idx ] != oldValue )
				{
					notifier.onChannelChanged(idx);
				}
			}
			notifier.onColorChanged(this, newColor);
		}
	}

	public final void addListener(final ColorValuesListener listener)
	{
		listeners.addListener(listener);
	}

	public final void removeListener(final ColorValuesListener listener)
	{
		listeners.removeListener(listener);
	}
}
