/*
 * Character map screen built entirely in code: a spinner of Unicode blocks sits above a divider
 * and a grid of character cells. The spinner's adapter holds a fixed table of UnicodeRange
 * entries, and the grid's CharacterAdapter is loaded with one range at a time. onCreate loads the
 * first range itself, and later spinner choices go to a CharacterSelectionListener built with this
 * activity. Cell size and padding are scaled from density-independent units, so the number of
 * columns follows the physical screen width.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import unnamed.GridStyler;

public class CharacterMapActivity extends Activity {
    GridView characterGrid;
    CharacterAdapter cellAdapter;

    private Spinner rangeSpinner;
    /**
     * Raw ArrayAdapter type, so items come back as Object and must be cast to UnicodeRange when
     * read.
     */
    ArrayAdapter rangeAdapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Vertical stack that becomes the whole content view; its children appear top to bottom in
		// the order they are added.
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		rangeSpinner = new Spinner(this);
		// The listener is attached before the adapter exists and receives this activity as its
		// only argument.
		rangeSpinner.setOnItemSelectedListener(new CharacterSelectionListener(this));

		// Each entry holds the inclusive bounds of a Unicode block and its name, and ArrayAdapter
		// shows each item's toString in the text1 view. Entries rise by code point, with gaps
		// where no block is listed: 2144 to 2207 after Mandaic, 6832 to 6911 after Tai Tham, 7296
		// to 7359 after Ol Chiki, 12256 to 12271 after Kangxi Radicals, 43488 to 43519 after
		// Javanese and 43824 to 43967 after Ethiopic Extended-A. The table stops at 65535, so only
		// the Basic Multilingual Plane is offered, and the surrogate and private-use blocks are
		// listed like any other.
		rangeAdapter = new ArrayAdapter<UnicodeRange>(
				this, android.R.layout.simple_spinner_item, android.R.id.text1, new UnicodeRange[] {
						new UnicodeRange(0, 127, "C0 Controls and Basic Latin"),
						new UnicodeRange(128, 255, "C1 Controls and Latin-1 Supplement"),
						new UnicodeRange(256, 383, "Latin Extended-A"),
						new UnicodeRange(384, 591, "Latin Extended-B"),
						new UnicodeRange(592, 687, "IPA Extensions"),
						new UnicodeRange(688, 767, "Spacing Modifier Letters"),
						new UnicodeRange(768, 879, "Combining Diacritical Marks"),
						new UnicodeRange(880, 1023, "Greek and Coptic"),
						new UnicodeRange(1024, 1279, "Cyrillic"),
						new UnicodeRange(1280, 1327, "Cyrillic Supplement"),
						new UnicodeRange(1328, 1423, "Armenian"),
						new UnicodeRange(1424, 1535, "Hebrew"),
						new UnicodeRange(1536, 1791, "Arabic"),
						new UnicodeRange(1792, 1871, "Syriac"),
						new UnicodeRange(1872, 1919, "Arabic Supplement"),
						new UnicodeRange(1920, 1983, "Thaana"),
						new UnicodeRange(1984, 2047, "N'Ko"),
						new UnicodeRange(2048, 2111, "Samaritan"),
						new UnicodeRange(2112, 2143, "Mandaic"),
						new UnicodeRange(2208, 2303, "Arabic Extended-A"),
						new UnicodeRange(2304, 2431, "Devanagari"),
						new UnicodeRange(2432, 2559, "Bengali"),
						new UnicodeRange(2560, 2687, "Gurmukhi"),
						new UnicodeRange(2688, 2815, "Gujarati"),
						new UnicodeRange(2816, 2943, "Oriya"),
						new UnicodeRange(2944, 3071, "Tamil"),
						new UnicodeRange(3072, 3199, "Telugu"),
						new UnicodeRange(3200, 3327, "Kannada"),
						new UnicodeRange(3328, 3455, "Malayalam"),
						new UnicodeRange(3456, 3583, "Sinhala"),
						new UnicodeRange(3584, 3711, "Thai"),
						new UnicodeRange(3712, 3839, "Lao"),
						new UnicodeRange(3840, 4095, "Tibetan"),
						new UnicodeRange(4096, 4255, "Myanmar"),
						new UnicodeRange(4256, 4351, "Georgian"),
						new UnicodeRange(4352, 4607, "Hangul Jamo"),
						new UnicodeRange(4608, 4991, "Ethiopic"),
						new UnicodeRange(4992, 5023, "Ethiopic Supplement"),
						new UnicodeRange(5024, 5119, "Cherokee"),
						new UnicodeRange(5120, 5759, "Unified Canadian Aboriginal Syllabics"),
						new UnicodeRange(5760, 5791, "Ogham"),
						new UnicodeRange(5792, 5887, "Runic"),
						new UnicodeRange(5888, 5919, "Tagalog"),
						new UnicodeRange(5920, 5951, "Hanunoo"),
						new UnicodeRange(5952, 5983, "Buhid"),
						new UnicodeRange(5984, 6015, "Tagbanwa"),
						new UnicodeRange(6016, 6143, "Khmer"),
						new UnicodeRange(6144, 6319, "Mongolian"),
						new UnicodeRange(6320, 6399, "Unified Canadian Aboriginal Syllabics Extended"),
						new UnicodeRange(6400, 6479, "Limbu"),
						new UnicodeRange(6480, 6527, "Tai Le"),
						new UnicodeRange(6528, 6623, "Tai Lue"),
						new UnicodeRange(6624, 6655, "Khmer Symbols"),
						new UnicodeRange(6656, 6687, "Buginese"),
						new UnicodeRange(6688, 6831, "Tai Tham"),
						new UnicodeRange(6912, 7039, "Balinese"),
						new UnicodeRange(7040, 7103, "Sundanese"),
						new UnicodeRange(7104, 7167, "Batak"),
						new UnicodeRange(7168, 7247, "Lepcha"),
						new UnicodeRange(7248, 7295, "Ol Chiki"),
						new UnicodeRange(7360, 7375, "Sundanese Supplement"),
						new UnicodeRange(7376, 7423, "Vedic Extensions"),
						new UnicodeRange(7424, 7551, "Phonetic Extensions"),
						new UnicodeRange(7552, 7615, "Phonetic Extensions Supplement"),
						new UnicodeRange(7616, 7679, "Combining Diacritical Marks Supplement"),
						new UnicodeRange(7680, 7935, "Latin extended additional"),
						new UnicodeRange(7936, 8191, "Greek Extended"),
						new UnicodeRange(8192, 8303, "General Punctuation"),
						new UnicodeRange(8304, 8351, "Superscripts and Subscripts"),
						new UnicodeRange(8352, 8399, "Currency Symbols"),
						new UnicodeRange(8400, 8447, "Combining Diacritical Marks for Symbols"),
						new UnicodeRange(8448, 8527, "Letterlike Symbols"),
						new UnicodeRange(8528, 8591, "Number Forms"),
						new UnicodeRange(8592, 8703, "Arrows"),
						new UnicodeRange(8704, 8959, "Mathematical Operators"),
						new UnicodeRange(8960, 9215, "Miscellaneous Technical"),
						new UnicodeRange(9216, 9279, "Control Pictures"),
						new UnicodeRange(9280, 9311, "Optical Character Recognition"),
						new UnicodeRange(9312, 9471, "Enclosed Alphanumerics"),
						new UnicodeRange(9472, 9599, "Box Drawing"),
						new UnicodeRange(9600, 9631, "Block Elements"),
						new UnicodeRange(9632, 9727, "Geometric Shapes"),
						new UnicodeRange(9728, 9983, "Miscellaneous Symbols"),
						new UnicodeRange(9984, 10175, "Dingbats"),
						new UnicodeRange(10176, 10223, "Miscellaneous Mathematical Symbols-A"),
						new UnicodeRange(10224, 10239, "Supplemental Arrows-A"),
						new UnicodeRange(10240, 10495, "Braille Patterns"),
						new UnicodeRange(10496, 10623, "Supplemental Arrows-B"),
						new UnicodeRange(10624, 10751, "Miscellaneous Mathematical Symbols-B"),
						new UnicodeRange(10752, 11007, "Supplemental Mathematical Operators"),
						new UnicodeRange(11008, 11263, "Miscellaneous Symbols and Arrows"),
						new UnicodeRange(11264, 11359, "Glagolitic"),
						new UnicodeRange(11360, 11391, "Latin Extended-C"),
						new UnicodeRange(11392, 11519, "Coptic"),
						new UnicodeRange(11520, 11567, "Georgian Supplement"),
						new UnicodeRange(11568, 11647, "Tifinagh"),
						new UnicodeRange(11648, 11743, "Ethiopic Extended"),
						new UnicodeRange(11744, 11775, "Cyrillic Extended-A"),
						new UnicodeRange(11776, 11903, "Supplemental Punctuation"),
						new UnicodeRange(11904, 12031, "CJK Radicals Supplement"),
						new UnicodeRange(12032, 12255, "Kangxi Radicals"),
						new UnicodeRange(12272, 12287, "Ideographic Description Characters"),
						new UnicodeRange(12288, 12351, "CJK Symbols and Punctuation"),
						new UnicodeRange(12352, 12447, "Hiragana"),
						new UnicodeRange(12448, 12543, "Katakana"),
						new UnicodeRange(12544, 12591, "Bopomofo"),
						new UnicodeRange(12592, 12687, "Hangul Compatibility Jamo"),
						new UnicodeRange(12688, 12703, "Kanbun"),
						new UnicodeRange(12704, 12735, "Bopomofo Extended"),
						new UnicodeRange(12736, 12783, "CJK Strokes"),
						new UnicodeRange(12784, 12799, "Katakana Phonetic Extensions"),
						new UnicodeRange(12800, 13055, "Enclosed CJK Letters and Months"),
						new UnicodeRange(13056, 13311, "CJK Compatibility"),
						new UnicodeRange(13312, 19903, "CJK Unified Ideographs Extension A"),
						new UnicodeRange(19904, 19967, "Yijing Hexagram Symbols"),
						new UnicodeRange(19968, 40959, "CJK Unified Ideographs"),
						new UnicodeRange(40960, 42127, "Yi Syllables"),
						new UnicodeRange(42128, 42191, "Yi Radicals"),
						new UnicodeRange(42192, 42239, "Lisu"),
						new UnicodeRange(42240, 42559, "Vai"),
						new UnicodeRange(42560, 42655, "Cyrillic Extended-B"),
						new UnicodeRange(42656, 42751, "Bamum"),
						new UnicodeRange(42752, 42783, "Modifier Tone Letters"),
						new UnicodeRange(42784, 43007, "Latin Extended-D"),
						new UnicodeRange(43008, 43055, "Syloti Nagri"),
						new UnicodeRange(43056, 43071, "Common Indic Number Forms"),
						new UnicodeRange(43072, 43135, "Phags-pa"),
						new UnicodeRange(43136, 43231, "Saurashtra"),
						new UnicodeRange(43232, 43263, "Devanagari Extended"),
						new UnicodeRange(43264, 43311, "Kayah Li"),
						new UnicodeRange(43312, 43359, "Rejang"),
						new UnicodeRange(43360, 43391, "Hangul Jamo Extended-A"),
						new UnicodeRange(43392, 43487, "Javanese"),
						new UnicodeRange(43520, 43615, "Cham"),
						new UnicodeRange(43616, 43647, "Myanmar Extended-A"),
						new UnicodeRange(43648, 43743, "Tai Viet"),
						new UnicodeRange(43744, 43775, "Meetei Mayek Extensions"),
						new UnicodeRange(43776, 43823, "Ethiopic Extended-A"),
						new UnicodeRange(43968, 44031, "Meetei Mayek"),
						new UnicodeRange(44032, 55215, "Hangul Syllables"),
						new UnicodeRange(55216, 55295, "Hangul Jamo Extended-B"),
						new UnicodeRange(55296, 56191, "High Surrogates"),
						new UnicodeRange(56192, 56319, "High Private Use Surrogates"),
						new UnicodeRange(56320, 57343, "Low Surrogates"),
						new UnicodeRange(57344, 63743, "Private Use Area"),
						new UnicodeRange(63744, 64255, "CJK Compatibility Ideographs"),
						new UnicodeRange(64256, 64335, "Alphabetic Presentation Forms"),
						new UnicodeRange(64336, 65023, "Arabic Presentation Forms-A"),
						new UnicodeRange(65024, 65039, "Variation Selectors"),
						new UnicodeRange(65040, 65055, "Vertical Forms"),
						new UnicodeRange(65056, 65071, "Combining Half Marks"),
						new UnicodeRange(65072, 65103, "CJK Compatibility Forms"),
						new UnicodeRange(65104, 65135, "Small Form Variants"),
						new UnicodeRange(65136, 65279, "Arabic Presentation Forms-B"),
						new UnicodeRange(65280, 65519, "Halfwidth and Fullwidth Forms"),
						new UnicodeRange(65520, 65535, "Specials"),
				});

		// The closed spinner uses the simple item layout, while the opened list uses the roomier
		// dropdown layout.
		rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeSpinner.setAdapter(rangeAdapter);

		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final float scale = metrics.density;
		// Scaled by density and rounded: at density 1.5 a cell is 75 px and the padding 18 px; at
		// 1.0 they are 50 px and 12 px.
		final int cellSize = Math.round(50*scale);
		final int paddingPx = Math.round(12*scale);
		
		characterGrid = new GridView(this);
		GridStyler.apply(characterGrid);
		// Screen width minus the same left and right padding the layout itself applies, so the
		// grid's fixed width matches the space inside that padding.
		final int gridWidth = metrics.widthPixels-(paddingPx*2);
		// Integer division drops the remainder. A 480 px screen at density 1.5 leaves 444 px,
		// giving 5 columns of 75 px with 69 px unused, and a grid narrower than one cell gives 0.
		characterGrid.setNumColumns(gridWidth/cellSize);
		// The adapter is given the same pixel size used for the column count.
		cellAdapter = new CharacterAdapter(cellSize);
		characterGrid.setAdapter(cellAdapter);
		
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With weight 1 the grid takes all height left after the spinner and divider, rather than
		// only its content height.
		layoutParams.weight = 1;
		characterGrid.setLayoutParams(layoutParams);
		
		// The divider gets this activity both as its context and as a separate argument, plus the
		// scaled padding in pixels.
		final DividerView dividerView = new DividerView(this, this, paddingPx);

		// The same scaled value pads all four sides, which the grid width computation above
		// assumes.
		layout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		layout.addView(rangeSpinner);
		layout.addView(dividerView);
		layout.addView(characterGrid);
		// The content view is set only after all three children are added, so the grid is already
		// in the hierarchy when it is filled below.
		setContentView(layout);

		// Position 0 is C0 Controls and Basic Latin, so the first screen shows code points 0 to
		// 127.
		rangeSpinner.setSelection(0);
		
		// The range is loaded directly so the grid is filled during onCreate rather than waiting
		// on the spinner's selection callback. The cast is needed because the adapter field is
		// raw.
		final UnicodeRange range = (UnicodeRange) rangeAdapter.getItem(rangeSpinner.getSelectedItemPosition());
		cellAdapter.loadRange(range);
	}


}
