/*
 * Computes keyboard column widths in pixels from screen size, the digit-keys setting and the
 * keyboard height fraction. computeSizes derives two base widths from the screen; columnWidth
 * chooses 4 or 5 columns, interpolates a total between the bases and splits it across columns,
 * keeping the result in columnWidths until an input recorded in cachedState changes.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;

public class ColumnWidthCalculator extends ColumnWidth {
    final Context context;
    int[] columnWidths;
    ColumnLayoutState cachedState;
    /**
     * Every computeSizes call overwrites and returns this one instance, so read its fields before
     * the next call.
     */
    final static ColumnSizes sharedSizes = new ColumnSizes();

    public static ColumnSizes computeSizes(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Take the smallest screen dimension, to be independent of orientation.
		float minDimension = Math.min(metrics.widthPixels, metrics.heightPixels);

		float fullWidth = 0.50f * minDimension;
		float minWidth = 0.60f * minDimension;

		float dp = minDimension / metrics.density;

		// From 320dp up both widths shrink: 1080x1920 px at density 3 is 360dp, scale
		// (320/360+1)/2 ≈ 0.944, so 540 becomes 510.
		if (dp >= 320) {
			float scale = (320f / dp + 1f) / 2f;
			fullWidth *= scale;
			minWidth *= scale;
		}

		// In portrait the secondary width is recomputed, discarding the scaling: height/width
		// capped at 4/3 gives indent 1.167 for 1080x1920, and 1.167*1080*0.6 = 756.
		if (metrics.heightPixels >= metrics.widthPixels) {
			float sp = Math.min((float) metrics.heightPixels / metrics.widthPixels, 4f / 3);
			float indent = ((sp - 1f) / 2f) + 1f;
			minWidth = indent * minDimension * 0.60f;
		}

        ColumnSizes sizes = sharedSizes;

        sizes.minDimension = minDimension;
        sizes.primaryWidth = fullWidth;
        sizes.secondaryWidth = minWidth;

		return sizes;
    }

    public ColumnWidthCalculator(Context context) {
        this.context = context;
    }

	@Override
	public final int columnWidth(int pos) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ColumnLayoutState state = null;
		boolean keysChanged;

        int currentWidth = metrics.widthPixels;
        int currentHeight = metrics.heightPixels;
		boolean isLandscape = currentWidth > currentHeight;

		AppSettings settings = AppSettings.getInstance(this.context);
		int columns;

		switch (settings.getDigitKeysMode()) {
			case ALWAYS:
				columns = 5;
				break;
			case LANDSCAPE:
				columns = isLandscape ? 5 : 4;
				break;
			case PORTRAIT:
				columns = isLandscape ? 4 : 5;
				break;
			default:
				columns = 4;
				break;
		}

        float fraction = computeFraction(settings, isLandscape);

		// Widths are rebuilt only when size, orientation, column count or fraction differ from the
		// cached state; otherwise the stored widths are reused.
		keysChanged = cachedState == null ||
				currentWidth != cachedState.widthPixels ||
				currentHeight != cachedState.heightPixels ||
				isLandscape != cachedState.landscape ||
				columns != cachedState.columns ||
                fraction != cachedState.fraction;

		if (keysChanged) {
			if (cachedState == null) {
	            state = new ColumnLayoutState();
	        }
	        else {
	            state = cachedState;
	        }

	        state.widthPixels = currentWidth;
	        state.heightPixels = currentHeight;
	        state.landscape = isLandscape;
	        state.columns = columns;
            state.fraction = fraction;
		}

		if (keysChanged) {
			// Store the state for re-use if needed.
            cachedState = state;

			if (columnWidths == null || columns != columnWidths.length) {
				columnWidths = new int[columns];
			}

            ColumnSizes sizes = computeSizes(context);
            float maxWidth = sizes.primaryWidth;
            float minWidth = sizes.secondaryWidth;
            float widthDelta;

			// Five columns scale both bases by 5/4, the secondary capped at 65% of the screen
			// height plus, in portrait, the height minus width.
			if (columns > 4) {
				maxWidth = maxWidth / 4f * columns;
				minWidth = columns * (minWidth / 4f);

				// Limit the width to 65% of the screen height; in portrait the difference
				// between height and width is added.
				float maxSize = 0.65F * context.getResources().getDisplayMetrics().heightPixels;

                if (!isLandscape) maxSize += (metrics.heightPixels - currentWidth);

				if (minWidth > maxSize) {
					float scale = maxSize / minWidth;
					maxWidth *= scale;
					widthDelta = maxSize;
				}
				else {
					widthDelta = minWidth;
				}
			}
			else {
				widthDelta = minWidth;
			}

			// Interpolate between the two widths by the configured fraction.
            int totalWidth = Math.round(maxWidth + fraction * (widthDelta - maxWidth));

			// Fraction 0 gives the primary width and 1 the secondary; e.g. 0.5 between 510 and 756
			// totals 633, split over 4 columns as 159, 158, 158, 158.
			int columnSize = totalWidth / columns;
			int delta = totalWidth - columnSize * columns;

			for (int i = 0; i < columns; i++) {
				columnWidths[i] = columnSize;

				if (i < delta) {
					// Spread the remainder over the first columns.
					columnWidths[i]++;
				}
			}
		}

        // Positions past the last column get the last column's width.
        pos = Math.min(pos, columnWidths.length - 1);

		return columnWidths[pos];
	}

    /**
     * Landscape uses its own height setting unless that one is at its default; otherwise the
     * general height applies.
     */
    protected float computeFraction(AppSettings settings, boolean isLandscape) {
        float fraction = isLandscape &&
                !settings.isLandscapeKeyHeightDefault() ?
                settings.getKeyboardHeightLandscape() :
                settings.getKeyboardHeight();

        return fraction;
    }
}
