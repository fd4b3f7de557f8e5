/*
 * Calibrates vertical touch correction: the user types the prompt text on a themed copy of the
 * current keyboard while the key for the next character is highlighted. addSample adds each
 * measured vertical offset to totalDelta. Once as many samples as prompt characters have arrived,
 * it stores the rounded, negated mean as the vertical correction and finishes with RESULT_OK.
 * showCurrentCharacter moves the highlight and underlines the characters already typed.
 */
package com.mellaria.android.apps.keyboard;

import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Window;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinKey;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.Skin;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

public class CalibrateActivity extends KeyboardActivity
{
	private final UnderlineSpan underlineSpan = new UnderlineSpan();
	private CalibrationKeyboardView keyboardView;
	SpannableString prompt;
	/**
	 * The number of samples so far and the index of the next prompt character. It stays below the
	 * prompt length because addSample finishes as soon as the two are equal.
	 */
	int typedCount;
	int totalDelta;
	private TextView promptView; 
	private ThemedResources localizedResources;
	
	static void addSample(CalibrateActivity paramActivity, int paramDelta)
	{
		paramActivity.totalDelta += paramDelta;
		paramActivity.typedCount++;
		if (paramActivity.typedCount==paramActivity.prompt.length())
		{
			// the stored offset is the negated average vertical distance from the key centres
			int i = -(int)((float)paramActivity.totalDelta / paramActivity.typedCount + 0.5F);
			AppSettings.getInstance(paramActivity).setVerticalCorrection(i);
			paramActivity.setResult(RESULT_OK);
			paramActivity.finish();
		}
		else
		{
			paramActivity.showCurrentCharacter();
		}
	}
	
	@Override
	public Resources getResources()
	{
		// Until onCreate builds the themed resources, the activity's own resources are returned.
		return this.localizedResources != null ? this.localizedResources : super.getResources();
	}
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		Window localWindow = getWindow();
		localWindow.addFlags(4096);
		localWindow.setFormat(PixelFormat.RGBA_8888);
		super.onCreate(paramBundle);
		// Set first, so leaving before the last sample reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		setTitle(R.string.english_ime_name);
		setTitle(getTitle()+" - Calibrate Keyboard");
		
		setContentView(R.layout.calibrate);
		
		promptView = (TextView)findViewById(R.id.text);
		prompt = new SpannableString(promptView.getText());
		promptView.setText(prompt);
		
		Skin localSkin = AppSettings.getInstance(this).getThemeSource();
		ThemeStyle localThemeStyle = localSkin != null ? localSkin.load() : null;
		// Falls back to the UltraTheme style with its fonts set up when no theme source is set or
		// the source loads nothing.
		if (localThemeStyle==null)
			localThemeStyle = UltraTheme.initFonts(this);
		
		localizedResources = new ThemedResources(super.getResources());
		localizedResources.setOverrides(localThemeStyle);
		
		ScaledKeyboard.setInstance(new ColumnWidthCalculator(this));
		
		KeyboardLayout layout = DictionaryLookup.getKeyboardLayout(this);
		ScaledKeyboard skb=new ScaledKeyboard(this, layout.getXmlResId(), R.id.mode_normal);
		
		keyboardView = (CalibrationKeyboardView)findViewById(R.id.Keyboard);
		keyboardView.setKeyboard(skb);
		keyboardView.setKeyboardTheme(localThemeStyle);
		keyboardView.setBackgroundDrawable(localThemeStyle.getBackgroundDrawable());
		
		List<Keyboard.Key> keys = skb.getKeys();
		for (Keyboard.Key key : keys)
		{
			LatinKey latinKey = (LatinKey)key;
			int code;
			// Comma, period and modifier keys are disabled. Only the remaining keys can
			// be targets.
			boolean enabled = !latinKey.isModifierKey() && ((code = latinKey.codes[0])!=',') && (code!='.');
			if (!enabled)
				keyboardView.setKeyEnabled(latinKey, false);
		}
		
		CalibrationKeyboardView localCustomLatinKeyboardView = keyboardView;
		CalibrateKeyboardListener localCalibrateKeyboardListener = new CalibrateKeyboardListener(this);
		localCustomLatinKeyboardView.setOnKeyboardActionListener(localCalibrateKeyboardListener);
		typedCount = 0;
		totalDelta = 0;
		showCurrentCharacter();
		keyboardView.setListener(new CalibrateValueListener(this));
	}
	
	final void showCurrentCharacter()
	{
		// Lower-casing matches the prompt character to a key's primary code, so a capital letter
		// in the prompt highlights its lower-case key. A character with no such key highlights
		// none.
		char ch = (char)Character.toLowerCase(prompt.charAt(typedCount));
		keyboardView.getKeyByIndex(ch);
		prompt.removeSpan(underlineSpan);
		if (typedCount>0)
			prompt.setSpan(underlineSpan, 0, typedCount, 0);
		promptView.setText(prompt);
	}
}
