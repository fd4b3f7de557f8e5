package com.android.inputmethod.latin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import unnamed.KeyList;

/**
 * A keyboard parsed from a keyboard XML by this class rather than by the platform, so that key
 * widths and gaps given as fractions are taken of a width the caller chooses (ScaledKeyboard
 * parses against 1000 times the screen width). Rows are XmlRows, keys come from createKeyFromXml.
 */
public class KeyboardBuilder extends Keyboard {
    private static final String TAG = "KeyboardBuilder";

    /** Base of fractional widths and gaps. */
    float widthScale;
    /** Base of fractional heights and vertical gaps. */
    float heightScale;
    /** Keys take the alternative width (the app's altKeyWidth attribute) where they give one. */
    boolean hasSingleAttrs;
    /** The live key list. */
    protected final List keyList;
    /** Total height. */
    protected int a;
    /** The space bar is made wider: keys use their alternative widths. */
    protected boolean c;
    /** Total width of the widest row. */
    protected int e;

    private final KeyList rows = new KeyList();
    private final int modeId;
    private int shiftKeyIndex = -1;

    public KeyboardBuilder(Context context, int xmlLayoutResId, int modeId, int width) {
        // The platform only parses the empty template; the layout is parsed by a() below.
        super(context, R.xml.kbd_popup_template);
        this.keyList = getKeys();
        this.modeId = modeId;
        this.widthScale = width;
        this.heightScale = context.getResources().getDisplayMetrics().heightPixels;
        setDefaults(context);
        a(context, context.getResources().getXml(xmlLayoutResId));
    }

    /**
     * A one-row keyboard of the given characters, laid out on the first row of the template.
     * columns -1 puts as many keys in the row as the width allows.
     */
    public KeyboardBuilder(Context context, int templateResId, CharSequence characters, int columns,
            int horizontalPadding, int width) {
        super(context, R.xml.kbd_popup_template);
        this.keyList = getKeys();
        this.modeId = 0;
        this.widthScale = width;
        this.heightScale = context.getResources().getDisplayMetrics().heightPixels;
        setDefaults(context);
        a(context, context.getResources().getXml(templateResId));

        XmlRow row = (XmlRow) rows.get(0);
        int maxColumns = columns == -1 ? Integer.MAX_VALUE : columns;
        int x = 0;
        int y = 0;
        int column = 0;
        for (int i = 0; i < characters.length(); i++) {
            char character = characters.charAt(i);
            if (column >= maxColumns || x + row.defaultWidth + horizontalPadding > width) {
                x = 0;
                y += row.verticalGap + row.defaultHeight;
                column = 0;
            }
            Key key = createKey(row);
            key.x = x;
            key.y = y;
            key.label = String.valueOf(character);
            key.codes = new int[] { character };
            column++;
            x += key.width + key.gap;
            keyList.add(key);
            row.extras.add(key);
            if (x > e) {
                e = x;
            }
        }
        a = y + row.defaultHeight;
    }

    private void setDefaults(Context context) {
        setKeyWidth(Math.round(widthScale / 10));
        setKeyHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        setHorizontalGap(0);
        setVerticalGap(0);
    }

    /**
     * A width or height attribute: a fraction (%p) is taken of scale, a dimension is read in pixels.
     * Absent, defValue.
     */
    static int getDimension(TypedArray array, int index, float scale, int defValue) {
        TypedValue value = array.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return array.getDimensionPixelOffset(index, defValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(array.getFraction(index, 1, 1, 0) * scale);
        }
        return defValue;
    }

    /** The rows (XmlRow), top to bottom. */
    public final KeyList a() {
        return rows;
    }

    public final List getRowList() {
        return rows;
    }

    @Override
    public int getHeight() {
        return a;
    }

    @Override
    public int getMinWidth() {
        return e;
    }

    @Override
    public int getShiftKeyIndex() {
        return shiftKeyIndex;
    }

    @Override
    protected int getKeyWidth() {
        return super.getKeyWidth();
    }

    @Override
    protected int getKeyHeight() {
        return super.getKeyHeight();
    }

    @Override
    protected int getHorizontalGap() {
        return super.getHorizontalGap();
    }

    @Override
    protected int getVerticalGap() {
        return super.getVerticalGap();
    }

    protected Key createKey(Row row) {
        return new XmlKey(row);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new XmlKey(res, this, parent, x, y, parser);
    }

    /**
     * Parses the layout: the Keyboard element's defaults, the rows of this keyboard's mode and
     * their keys, then the total height, the widest row and the shift key.
     */
    protected void a(Context context, XmlResourceParser parser) {
        Resources res = context.getResources();
        hasSingleAttrs = c;
        boolean inKey = false;
        boolean inRow = false;
        int rowIndex = 0;
        int x = 0;
        int y = 0;
        Key key = null;
        XmlRow row = null;
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Row".equals(tag)) {
                        row = new XmlRow(rowIndex, res, this, parser);
                        if (row.mode != 0 && row.mode != modeId) {
                            skipToEndOfRow(parser);
                        } else {
                            inRow = true;
                            x = 0;
                            rows.add(row);
                        }
                    } else if ("Key".equals(tag)) {
                        inKey = true;
                        key = createKeyFromXml(res, row, x, y, parser);
                        keyList.add(key);
                        row.extras.add(key);
                        if (key.codes != null && key.codes.length > 0 && key.codes[0] == KEYCODE_SHIFT) {
                            shiftKeyIndex = keyList.size() - 1;
                        }
                    } else if ("Keyboard".equals(tag)) {
                        parseKeyboardAttributes(res, parser);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (inKey) {
                        inKey = false;
                        x += key.gap + key.width;
                        if (x > e) {
                            e = x;
                        }
                    } else if (inRow) {
                        inRow = false;
                        y += row.verticalGap + row.defaultHeight;
                        rowIndex++;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Parse error: " + ex);
        }
        a = y - getVerticalGap();
    }

    private void skipToEndOfRow(XmlResourceParser parser) throws Exception {
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName())) {
                break;
            }
        }
    }

    private void parseKeyboardAttributes(Resources res, XmlResourceParser parser) {
        TypedArray array = res.obtainAttributes(Xml.asAttributeSet(parser), KeyboardStyleable.keyboardStyleable);
        setKeyWidth(getDimension(array, KeyboardStyleable.keyWidthAttr, widthScale, getKeyWidth()));
        setKeyHeight(getDimension(array, KeyboardStyleable.keyHeightAttr, heightScale, getKeyHeight()));
        setHorizontalGap(getDimension(array, KeyboardStyleable.horizontalGapAttr, widthScale, getHorizontalGap()));
        setVerticalGap(getDimension(array, KeyboardStyleable.verticalGapAttr, heightScale, getVerticalGap()));
        array.recycle();
    }
}
