/*
 * A help browser: a WebView shows bundled HTML pages from the help asset folder, above a clickable
 * trail of topics from the home page down to the current one. An instance initializer builds the
 * topic tree and indexes it by file name, so updatePath can map any page URL to its place in the
 * tree. history and historyLocation back the previous and next buttons and the back key, and each
 * move calls updateNavButtons. The URL, history and position survive recreation through the saved
 * instance state.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Support panel for getting help.
 */
public class HelpActivity extends KeyboardActivity
{
	WebView webView;
	LinearLayout pathPanel;
	HorizontalScrollView pathScrollPanel;
	Handler handler;
	boolean navigating;

	/**
	 * Page layout and path.
	 */
	HelpTopic rootPage;
	/**
	 * Maps a page's file name, such as "settings_keys.html", to its topic; filled by registerPage.
	 */
	Map pagesByUrl = new HashMap();

	{
		rootPage = new HelpTopic("index.html", "Home");
		rootPage.addChild("setup.html", "Initial Setup");
		// The second addChild in a chain is called on what the first returns, placing that topic
		// one level further down.
		rootPage.addChild("keyboard.html", "Keyboard")
				.addChild("tracing.html", "Tracing");
		rootPage.addChild("tool_bar.html", "Tool Bar");
		rootPage.addChild("speech.html", "Speech-To-Text");
		rootPage.addChild("themes.html", "Themes")
				.addChild("creating_themes.html", "Creating Themes");
		
		HelpTopic settingsPage = rootPage.addChild("settings.html", "Settings");
		{
			HelpTopic general = settingsPage.addChild("settings_general.html", "General");
			general.addChild("settings_general_full.html", "Full Keyboard");
			general.addChild("settings_general_compact.html", "Compact Keyboard");
			general.addChild("settings_general_physical.html", "Physical Keyboard");

			HelpTopic keys = settingsPage.addChild("settings_keys.html", "Keys");
			keys.addChild("settings_keys_delete.html", "Delete Key");
			keys.addChild("settings_keys_enter.html", "Enter Key");
			keys.addChild("settings_keys_space.html", "Space Bar");

			HelpTopic feedback = settingsPage.addChild("settings_feedback.html", "Sound & Feedback");
			feedback.addChild("settings_feedback_sounds.html", "Sounds");
			feedback.addChild("settings_feedback_vibration.html", "Vibration");
			feedback.addChild("settings_feedback_visual.html", "Visual Feedback");
			
			settingsPage.addChild("settings_typing.html", "Typing")
				.addChild("settings_typing_protection.html", "Typing Protection");
			HelpTopic tracing = settingsPage.addChild("settings_tracing.html", "Tracing");
			tracing.addChild("settings_tracing_trail.html", "Trail");
			tracing.addChild("settings_tracing_pause.html", "Pause-To-Accept");
			
			HelpTopic suggestions = settingsPage.addChild("settings_suggestions.html", "Suggestions");
			suggestions.addChild("settings_suggestions_dictionaries.html", "Dictionaries");
			suggestions.addChild("settings_suggestions_replacements.html", "Replacements");
			suggestions.addChild("settings_suggestions_preferred_words.html", "Preferred Words");
			suggestions.addChild("settings_suggestions_unknown.html", "Unknown Words");
			
			HelpTopic gestures = settingsPage.addChild("settings_gestures.html", "Gestures");
			gestures.addChild("settings_gestures_swipe.html", "Swipe Actions");
			gestures.addChild("settings_gestures_items.html", "Available Items For Actions");
			
			HelpTopic editor = settingsPage.addChild("settings_editor.html", "Editor");
			editor.addChild("settings_editor_action_button.html", "Action Button");
			editor.addChild("settings_editor_magnifier.html", "Magnifier");

			settingsPage.addChild("settings_tool_bar.html", "Tool Bar");
			settingsPage.addChild("settings_camera.html", "Camera");
			settingsPage.addChild("settings_speech.html", "Speech-To-Text");
			settingsPage.addChild("settings_backup.html", "Backup/Reset");
		}
		rootPage.addChild("support.html", "Support");
		
		registerPage(rootPage);
	}

	private void registerPage(HelpTopic page)
	{
		// Depth-first walk; if two topics shared a path, the one visited later would replace the
		// earlier.
		pagesByUrl.put(page.path, page);
		for (HelpTopic child : (List<HelpTopic>) page.children)
			registerPage(child);
	}

	LinkedList history = new LinkedList();

	/**
	 * Index into history of the entry last loaded by goBack or goForward; 0 is the oldest entry.
	 */
	int historyLocation;

	private Button previousButton;

	private Button nextButton;

	/**
	 * Rebuilds the path panel from the root down to the page of the given url.
	 */
	void updatePath(String url)
	{
		HelpTopic page = null;
		if (url != null)
		{
			int hashIndex = url.lastIndexOf('#');
			if (hashIndex != -1)
				url = url.substring(0, hashIndex);
			int slashIndex = url.lastIndexOf('/');
			if (slashIndex != -1)
				url = url.substring(slashIndex + 1);
			page = (HelpTopic) pagesByUrl.get(url);
		}
		if (page == null)
			page = rootPage;

		pathPanel.removeAllViews();
		while (page != null)
		{
			HelpTopicLink button = new HelpTopicLink(this, this, page);
			// Walking up through parents while inserting each link and separator at index 0 leaves
			// the trail in root-first order, such as Home / Settings / Keys.
			pathPanel.addView(button, 0);
			page = page.parent;
			if (page != null)
			{
				TextView separator = new TextView(this);
				separator.setText("/");
				separator.setTextColor(Color.WHITE);
				pathPanel.addView(separator, 0);
			}
		}
		handler.postDelayed(new PathScroller(this), 100L);
	}

	void goHome()
	{
		loadPage("file:///android_asset/help/index.html");
	}

	final void goForward()
	{
		// Moves only while a newer entry exists: with three entries and location 1, it advances to
		// 2 and then stops.
		if (historyLocation < history.size() - 1)
		{
			historyLocation++;
			navigating = true;
			webView.loadUrl((String) history.get(historyLocation));
			updateNavButtons();
		}
	}

	/**
	 * Scrolls the path panel so that its end is visible.
	 */
	void scrollPathToEnd()
	{
		int width = pathPanel.getWidth();
		int visibleWidth = ((View) pathPanel.getParent()).getWidth();
		// Scrolls by the overflow: a 500-pixel trail in a 320-pixel view scrolls to 180, bringing
		// the current page into view at the right; a trail that fits is left alone.
		if (width > visibleWidth)
			pathScrollPanel.scrollTo(width - visibleWidth, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// back is previous
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Reset on every back press so a flag left by an earlier press cannot swallow an
			// unrelated key-up.
			backPressed = false;
			// On the first history entry the key falls through to super, which handles back as
			// usual.
			if (historyLocation > 0)
			{
				goBack();
				backPressed = true;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean backPressed;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// back is previous
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Consumes the key-up of a back press that key-down already used for history, so the
			// base activity does not also act on it.
			if (backPressed)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public HelpActivity()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setTitle("Ultra Keyboard Help");

		pathPanel = (LinearLayout) findViewById(R.id.PathPanel);
		pathScrollPanel = (HorizontalScrollView) findViewById(R.id.PathScrollPanel);
		
		handler = new Handler();
		webView = (WebView) findViewById(R.id.WebView);
		progressPanel = findViewById(R.id.ProgressPanel);
		progressPanel.setVisibility(View.INVISIBLE);
		
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// Scripts in the pages can reach the HelpActivityHolder under the name "help".
		webView.addJavascriptInterface(new HelpActivityHolder(this), "help");

		Button home = (Button) findViewById(R.id.HomeButton);
		home.setOnClickListener(new HelpCloseClickListener(this));
		
		previousButton = (Button) findViewById(R.id.PreviousButton);
		previousButton.setOnClickListener(new HelpBackClickListener(this));
		
		nextButton = (Button) findViewById(R.id.NextButton);
		nextButton.setOnClickListener(new HelpForwardClickListener(this));

		String firstPage = null;
		// Saved state wins over the intent; history is restored only when a URL was saved, which
		// webView.getUrl may not have provided.
		if (savedInstanceState != null)
		{
			firstPage = savedInstanceState.getString("url");
			if (firstPage != null && firstPage.length() != 0)
			{
				String[] historyArray = savedInstanceState
						.getStringArray("history");
				history.addAll(Arrays.asList(historyArray));
				historyLocation = savedInstanceState.getInt("historyLocation");
				navigating = true;
			}
		}

		if (firstPage == null || firstPage.length() == 0)
		{
			Bundle args = getIntent().getExtras();
			if (args != null)
			{
				// The "page" extra is a file name relative to the help asset folder; an empty one
				// means the home page.
				String pageName = args.getString("page");
				if (pageName != null && pageName.length() != 0)
				{
					firstPage = "file:///android_asset/help/" + pageName;
				} else
				{
					firstPage = null;
				}
			}
		}
		if (firstPage != null && firstPage.length() != 0)
		{
			loadPage(firstPage);
		} else
		{
			loadPage("file:///android_asset/help/index.html");
		}

		// Runs last so the buttons match any restored history; both buttons must already be looked
		// up above.
		updateNavButtons();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// getUrl can be null before a page loads; onCreate treats a null or empty URL as no saved
		// state.
		outState.putString("url", webView.getUrl());
		outState.putStringArray("history", (String[]) history
				.toArray(new String[0]));
		outState.putInt("historyLocation", historyLocation);
	}

	void loadPage(String url)
	{
		// Asking for the current URL again is ignored, so no duplicate load starts.
		if (!url.equals(webView.getUrl()))
		{
			webView.loadUrl(url);
		}
	}

	final void goBack()
	{
		// Mirrors goForward: it steps back only while an older entry exists, moving location from,
		// say, 2 to 1.
		if (historyLocation > 0)
		{
			historyLocation--;
			navigating = true;
			webView.loadUrl((String) history.get(historyLocation));
			updateNavButtons();
		}
	}

	final void updateNavButtons()
	{
		// With empty history, 0 > 0 and 0 < -1 are both false, so both buttons are disabled.
		previousButton.setEnabled(historyLocation>0);
		nextButton.setEnabled(historyLocation<history.size()-1);
	}
	View progressPanel;
}
