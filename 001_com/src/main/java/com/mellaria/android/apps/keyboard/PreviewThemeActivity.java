/*
 * Full-screen preview of a keyboard theme. startPreview puts the skin and its loaded theme into
 * ThemeManager and launches this activity. onCreate takes both values and clears them, then builds
 * a letter keyboard and an arrow-key keyboard styled with that theme and wires them to
 * preview-only listeners. While the two keyboards are built, the static ScaledKeyboard width
 * override and column metrics are changed and afterwards set back. onSaveInstanceState puts the
 * preview back into ThemeManager so a recreated activity can find it again.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.KeyboardStyle;
import unnamed.Skin;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

public class PreviewThemeActivity extends KeyboardActivity
{
	SoundEffectPlayer keyboardController;
	/**
	 * All three theme fields are null until onCreate has read the pending preview.
	 */
	private ThemeStyle theme;
	private Skin definition;
	private ThemedResources themeResources;

	/**
	 * If the skin fails to load, it falls back to the theme that UltraTheme.initFonts provides.
	 */
	public static void startPreview(Context context, Skin definition)
	{
		ThemeStyle theme = definition.load();
		if (theme == null)
			theme = UltraTheme.initFonts(context);
		startPreview(context, definition, theme);
	}

	public static void startPreview(Context context, Skin definition, ThemeStyle theme)
	{
		ThemeManager.getInstance(context).setPreview(definition, theme);

		KeyboardUtils.launchActivity(context, PreviewThemeActivity.class);
	}

	/**
	 * Once onCreate has set the overrides, every resource lookup through this activity goes
	 * through the themed wrapper. Before that, it uses the normal resources.
	 */
	@Override
	public Resources getResources()
	{
		return (themeResources != null) ? themeResources : super.getResources();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Dithering and the RGBA_8888 format are set on the window before super.onCreate.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		window.setFormat(PixelFormat.RGBA_8888);

		super.onCreate(savedInstanceState);

		ThemeManager themeManager = ThemeManager.getInstance(this);
		theme = themeManager.getPreviewSkin();
		definition = themeManager.getPendingTheme();
		// Cleared right away so a later launch cannot reuse a stale preview. onSaveInstanceState
		// stores it again when needed.
		themeManager.setPreview(null, null);

		// With nothing pending, for example on a relaunch without a saved preview, the activity
		// closes itself.
		if (theme == null)
		{
			finish();
			return;
		}

		// A theme without a definition, such as one being edited but not yet saved, is titled "New
		// Theme".
		String name = (definition != null) ? definition.key : "New Theme";
		setTitle(R.string.english_ime_name);
		setTitle(getTitle() + " - " + name);

		themeResources = new ThemedResources(super.getResources());
		themeResources.setOverrides(theme);

		if (theme instanceof KeyboardStyle)
			((KeyboardStyle) theme).clearCaches();

		//
		// Inflate the layout
		//

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.keyboard_preview, null);

		AppSettings settings = AppSettings.getInstance(this);

		PreviewInputLayout inputLayout = (PreviewInputLayout) view.findViewById(R.id.InputLayout);
		inputLayout.setBackgroundDrawable(theme.getBackgroundDrawable());
		inputLayout.setTheme(theme);

		CheckBox showSuggestionBarCheckBox = (CheckBox) view.findViewById(R.id.ShowSuggestionsCheckBox);
		showSuggestionBarCheckBox.setOnCheckedChangeListener(new PreviewCheckListener(this, inputLayout));

		setContentView(view);

		//
		// Calculate column metrics
		//

		ColumnWidth originalColumnMetrics = ScaledKeyboard.getInstance(this);
		// The current static values are saved here and restored once both keyboards are built.
		int originalScreenSize = ScaledKeyboard.getScreenWidthOverride();
		ColumnWidth previewColumnMetrics;
		ColumnWidth arrowsColumnMetrics;
		final boolean landscapeMode = KeyboardUtils.isLandscape(this);
		final int keyboardPadding;
		final int arrowKeysWidth;
		final boolean arrowKeysFirst;

		previewColumnMetrics = new PreviewLayoutMetrics(this, this);

		if (landscapeMode)
		{
			Placement position = settings.getArrowKeysPositionLandscape();
			arrowKeysFirst = (position == Placement.BEFORE);

			// In landscape the stored keyboard metrics give the two width values: the first
			// becomes arrowKeysWidth and the second keyboardPadding. Both keyboards share the
			// preview column metrics.
			KeyboardMetrics state = settings.getKeyboardMetrics();
			keyboardPadding = state.second;
			arrowKeysWidth = state.first;
			arrowsColumnMetrics = previewColumnMetrics;
		}
		else
		{
			Placement position = settings.getArrowKeysPositionPortrait();
			arrowKeysFirst = (position == Placement.BEFORE);

			// In portrait only the arrow key size can differ. For example, scale 1.5 with a base
			// column width of 40 gives a fixed arrow column width of 60. Both width overrides stay
			// 0.
			float scale = settings.getArrowKeyHeight();
			if (scale != 1.0f)
			{
				int baseWidth = previewColumnMetrics.columnWidth(0);
				int scaledWidth = Math.round(scale * baseWidth);

				arrowsColumnMetrics = new FixedColumnWidth(scaledWidth);
				keyboardPadding = 0;
				arrowKeysWidth = 0;
			}
			else
			{
				arrowsColumnMetrics = previewColumnMetrics;
				keyboardPadding = 0;
				arrowKeysWidth = 0;
			}
		}

		//
		// Inflate the letter keyboard
		//

		ScaledKeyboard.setScreenWidthOverride(arrowKeysWidth);
		// These static settings are set before each keyboard is constructed, so the order of set,
		// then construct matters.
		ScaledKeyboard.setInstance(previewColumnMetrics);

		ScaledKeyboard keyboard = new ScaledKeyboard(this, R.xml.kbd_qwerty, R.id.mode_normal);
		CustomLatinKeyboardView inputView = (CustomLatinKeyboardView) findViewById(R.id.Keyboard);
		// A null inputService together with the preview listeners keeps key presses inside the
		// preview.
		inputView.inputService = null;
		inputView.setKeyboard(keyboard);
		inputView.setKeyboardTheme(theme);
		inputView.setSwipeEnabled(true);

		keyboard.updateShiftKey();
		// Shown shifted so the preview displays capital letters.
		inputView.setShifted(true);
		inputView.setPreviewEnabled(true);

		//
		// Inflate the arrow keys keyboard
		//

		// Setup the arrow keys keyboard
		ScaledKeyboard.setScreenWidthOverride(keyboardPadding);
		ScaledKeyboard.setInstance(arrowsColumnMetrics);

		ScaledKeyboard arrowsKeyboard = new ScaledKeyboard(this);
		ArrowKeyboardView arrowsInputView = (ArrowKeyboardView) inflater.inflate(R.layout.arrow_keyboard, null);
		arrowsInputView.inputService = null;

		ViewGroup container = (ViewGroup) findViewById(R.id.KeyboardContainer);
		// Index 0 places the arrow keys before the letters; otherwise they are appended after
		// them.
		if (arrowKeysFirst)
			container.addView(arrowsInputView, 0);
		else
			container.addView(arrowsInputView, container.getChildCount());

		if (landscapeMode)
		{
			View leftPanel = (arrowKeysFirst ? arrowsInputView : inputView);
			View rightPanel = (arrowKeysFirst ? inputView : arrowsInputView);

			// The casts assume the container is a RelativeLayout. The rules pin one panel to the
			// top-left and the other to the top-right.
			RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftPanel.getLayoutParams();
			leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightPanel.getLayoutParams();
			rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		arrowsInputView.setKeyboard(arrowsKeyboard);
		arrowsInputView.setKeyboardTheme(theme);

		// The two views are linked in both directions so each one can refer to the other.
		inputView.setArrowKeyboard(arrowsInputView);
		arrowsInputView.setSourceKeyboard(inputView);

		// The original static values are restored here so keyboards built later are not affected
		// by the preview sizes.
		ScaledKeyboard.setScreenWidthOverride(originalScreenSize);
		ScaledKeyboard.setInstance(originalColumnMetrics);

		//
		// Setup the action listeners
		//

		this.keyboardController = new PreviewRepeatBehavior(this, this, new Handler(), theme);
		PreviewKeyListener keyboardListener = new PreviewKeyListener(this);
		inputView.setOnKeyboardActionListener(keyboardListener);
		arrowsInputView.setOnKeyboardActionListener(keyboardListener);

		// Setup the close button
		View closeButton = findViewById(R.id.CloseButton);
		closeButton.setOnClickListener(new PreviewCloseListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (theme != null)
		{
			// Puts the preview back into ThemeManager so that, if the activity is recreated,
			// onCreate finds it again.
			ThemeManager.getInstance(this).setPreview(definition, theme);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// keyboardController is null when onCreate finished early, and it is nulled after release
		// so it cannot be released twice.
		if (keyboardController != null)
		{
			keyboardController.release();
			keyboardController = null;
		}
	}
}
