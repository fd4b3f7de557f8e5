package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
Specifies a layout dimension in terms of various units.
*/
public final class Dimension {
    /**
     * The unit codes are the platform's TypedValue codes, so unit can be handed straight to
     * TypedValue.applyDimension.
     */
    private static final int UNIT_PIXELS = TypedValue.COMPLEX_UNIT_PX;
    private static final int UNIT_SP = TypedValue.COMPLEX_UNIT_SP;
    private static final int UNIT_DP = TypedValue.COMPLEX_UNIT_DIP;
    private static final int UNIT_PT = TypedValue.COMPLEX_UNIT_PT;
    private static final int UNIT_IN = TypedValue.COMPLEX_UNIT_IN;
    private static final int UNIT_MM = TypedValue.COMPLEX_UNIT_MM;
    
    /**
    The value of this dimension. The units are specified by {@code unit}.
    */
    public final float value;
    
    /**
    The dimensional units of this dimension (one of the UNIT constants).
    */
    public final int unit;
    
    /**
    Parses a dimension from the given string. A value that cannot be parsed becomes 0.
    
    <p>The unit suffix of the string and associated integer code are:
    
    <table>
    <tr><td>px</td><td>0</td>
    <td>dp</td><td>1</td></tr>
    <tr><td>sp</td><td>2</td>
    <td>pt</td><td>3</td></tr>
    <tr><td>in</td><td>4</td>
    <td>mm</td><td>5</td></tr>
    </table>
    */
    public static Dimension parse(String dimensionReference) {
        // Lowercasing lets upper or mixed case suffixes such as "DP" or "Px" match.
        dimensionReference = dimensionReference.toLowerCase();
        float value;
        int unit;
        // A recognised two-letter suffix is stripped so only the number is parsed; "12.5dp" gives
        // value 12.5 with UNIT_DP.
        if (dimensionReference.endsWith("px")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_PIXELS;
        }
        else if (dimensionReference.endsWith("sp")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_SP;
        }
        else if (dimensionReference.endsWith("dp")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_DP;
        }
        else if (dimensionReference.endsWith("pt")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_PT;
        }
        else if (dimensionReference.endsWith("in")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_IN;
        }
        else if (dimensionReference.endsWith("mm")) {
            dimensionReference = dimensionReference.substring(0, dimensionReference.length() - 2);
            unit = UNIT_MM;
        }
        else {
            // With no known suffix the whole string is read as pixels, so "16" is 16px.
            unit = UNIT_PIXELS;
        }
        try {
            value = Float.parseFloat(dimensionReference);
        }
        catch (NumberFormatException exception) {
            exception.printStackTrace();
            value = 0f;
        }
        return new Dimension(value, unit);
    }
    
    /**
     * Parses and rounds in one step; "1.5dp" on a display with density 2 gives 3.
     */
    public static int parsePixels(Context context, String dimensionReference) {
        return parse(dimensionReference).toRoundedPixels(context);
    }
    
    public Dimension(float value) {
        this(value, UNIT_PIXELS);
    }
    
    public Dimension(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }
    
    /**
    Converts this dimension to pixels for the given context.
    */
    public final float toPixels(Context context) {
        // px values pass through unchanged; the other units are scaled by the display metrics of
        // the context's resources.
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
    
    /**
    Converts this dimension to a round pixel count for the given context.
    */
    public final int toRoundedPixels(Context context) {
        // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(toPixels(context));
    }
    
    /**
    Returns the string representation of this dimension.
    */
    public final String format() {
        String unitReference;
        switch (unit) {
            case UNIT_SP:
                unitReference = "sp";
                break;
            case UNIT_DP:
                unitReference = "dp";
                break;
            case UNIT_PT:
                unitReference = "pt";
                break;
            case UNIT_IN:
                unitReference = "in";
                break;
            case UNIT_MM:
                unitReference = "mm";
                break;
            // Any unit code outside the constants is also written as "px".
            case UNIT_PIXELS:
            default:
                unitReference = "px";
                break;
        }
        // Float concatenation gives text like "12.0dp", which parse reads back to the same value
        // and unit.
        return value + unitReference;
    }
    
    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof Dimension) {
            result = isSameAs((Dimension) object);
        }
        else {
            result = false;
        }
        return result;
    }
    
    @Override
    public final String toString() {
        return format();
    }
    
    /**
     * Exact comparison of value and unit, so 1in and 72pt are not equal even though they convert
     * to the same pixels.
     */
    protected final boolean isSameAs(Dimension that) {
        return this.value == that.value && this.unit == that.unit;
    }
}
