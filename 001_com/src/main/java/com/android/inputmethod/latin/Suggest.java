/*
 * Suggestion engine for the keyboard. It owns one search over several word lists: the main
 * dictionary, plus contact and user word lists that are added while enabled. It also wires in
 * helpers for word tracking, replacements and cached loading. getSuggestions feeds each input step
 * of the composed word into the search, records whether the typed word is known and decides
 * whether a correction is offered. loadDictionary picks the dictionary for the current settings
 * and turns it into a file. It then either starts a background load or waits in PREPARING while
 * the file is converted; each state change is reported to the IME's dictionary listener.
 */
package com.android.inputmethod.latin;

import android.content.res.Resources;

import com.mellaria.android.apps.keyboard.AppSettings;
import com.mellaria.android.apps.keyboard.DictionaryLookup;
import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;
import com.mellaria.dictionary.Dictionary;
import com.mellaria.dictionary.DictionaryAPI;
import com.mellaria.dictionary.DictionarySearch;
import com.mellaria.dictionary.Match;
import com.mellaria.userinput.Keyboard;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ResourceCopier;

public final class Suggest
{
	/**
	 * Shared API handle for the keyboard, the search and every dictionary built here and in the
	 * contact and user word lists.
	 */
	public static final DictionaryAPI dictionaryApi = new DictionaryAPI();
	final LatinIME ime;
	final DictionarySearch search;
	final Dictionary dictionary;
	final ContactsDictionary contacts;
	final UserWordDictionary userWords;
	final DictionaryService2 wordTracker;
	final ReplacementController decoder;
	final DictionaryCache dictionaryLoader;
	final SuggestShutdownListener imeListener;
	private final Keyboard keyboard;
	/**
	 * The source last accepted by loadDictionary; when a later call finds an equal source, it
	 * skips reloading.
	 */
	private DictionarySource loadedKey;
	Locale locale;
	DictionaryInfo dictionaryInfo;
	Thread loadThread;
	boolean initializing = true;
	/**
	 * Starts as READY so the first loadDictionary call is not ignored.
	 */
	LoadState state = LoadState.READY;
	/**
	 * Both separator arrays must stay sorted because the lookups use binary search; they stay
	 * empty until a dictionary is chosen.
	 */
	private char[] sentenceSeparators = new char[0];
	private char[] wordSeparators = new char[0];
	private boolean correctionAvailable;
	private boolean wordKnown;

	public Suggest(LatinIME paramLatinIME)
	{
		KeyboardUtils.loadNativeLibrary();
		ime = paramLatinIME;
		search = new DictionarySearch(dictionaryApi);
		search.setMaxMatches(16);
		keyboard = new Keyboard(dictionaryApi);
		search.setKeyboard(keyboard);
		dictionary = new Dictionary(dictionaryApi);
		// The main dictionary is in the search from the start, even before any file is loaded into
		// it.
		search.addDictionary(dictionary);
		contacts = new ContactsDictionary(this);
		userWords = new UserWordDictionary(this);
		wordTracker = new DictionaryService2(this);
		decoder = new ReplacementController(this);
		// The same instance is passed as both owner and suggest.
		dictionaryLoader = new SuggestCacheLoader(this, this);
		// User words are observed from construction on, while contacts stay off until
		// setContactsEnabled(true).
		userWords.setObserving(true);
		wordTracker.initialize();
		this.imeListener = new SuggestShutdownListener(this, (byte)0);
		paramLatinIME.addListener(imeListener);
	}

	public final LoadState getState()
	{
		return this.state;
	}

	public final boolean isInitializing()
	{
		return this.initializing;
	}

	public final void setContactsEnabled(boolean enabled)
	{
		this.contacts.setEnabled(enabled);
	}

	public final Keyboard getKeyboard()
	{
		return this.keyboard;
	}

	public final DictionaryInfo getDictionaryInfo()
	{
		return this.dictionaryInfo;
	}

	/**
	 * Compact candidate mode reads its own, separate maximum from the settings.
	 */
	public final void updateMaxMatches()
	{
		AppSettings localAppSettings = AppSettings.getInstance(this.ime);
		CandidateMode localCandidateMode = this.ime.getCandidateMode();
		int i;
		if (localCandidateMode == CandidateMode.COMPACT)
			i = localAppSettings.getMaxSuggestionsCompact();
		else
			i = localAppSettings.getMaxSuggestions();
		this.search.setMaxMatches(i);
	}

	public final void setAutoCorrectEnabled(boolean paramBoolean)
	{
		this.wordTracker.setEnabled(paramBoolean);
	}

	public final void setDecoderEnabled(boolean paramBoolean)
	{
		this.decoder.setEnabled(paramBoolean);
	}

	public final void addUserWord(CharSequence word)
	{
		userWords.addWord(word);
	}

	/**
	 * correctionAvailable is reset first, so a disabled or empty input never keeps a true value
	 * from an earlier call.
	 */
	public final List getSuggestions(WordComposer paramWordComposer)
	{
		this.correctionAvailable = false;
		List localList;
		if (ime.isSuggestionDisabled())
		{
			localList = Collections.emptyList();
			return localList;
		}
		int count = paramWordComposer.size();
		if (count == 0)
		{
			localList = Collections.emptyList();
			return localList;
		}
		this.search.setShiftMode(this.ime.isShifted() ? 2 : 0);
		this.search.startInput();
		// Each step's code, position and time go to the search in input order.
		for (int n = 0; n < count; n++)
		{
			InputStep localInputStep = paramWordComposer.getStep(n);
			this.search.addInputStep(localInputStep.getCode(), localInputStep.getX(), localInputStep.getY(), localInputStep.getTime());
		}
		this.search.finishInput();
		CharSequence s = paramWordComposer.getTypedWord();
		// A word counts as known if the main dictionary, the user words or the search accepts it.
		this.wordKnown = this.dictionary.isValidWord(s) || userWords.isValidWord(s) || this.search.containsWord(s);
		// Only an unknown typed word is passed to getMatches; a known one is passed as null.
		localList = this.search.getMatches(!this.wordKnown ? s : null);
		// A correction needs at least two matches, because the alternative examined is the one at
		// index 1.
		this.correctionAvailable = !this.wordKnown && localList.size() > 1;
		if (this.correctionAvailable)
		{
			// A replacement is measured by its own word ("btw"), not by its text ("by the way").
			CharSequence localCharSequence = ((Match)localList.get(1)).word;
			// i1 is the shorter of the input size and the alternative's length. Up to 2, the
			// correction always stands. At 3 or 4, countMatches must return at least 2. Above 4,
			// the count must exceed half, so at 6 a count of 3 drops the correction and 4 keeps
			// it.
			int i1 = Math.min(paramWordComposer.size(), localCharSequence.length());
			boolean plausible = true;
			// Drop the correction when the best alternative agrees too little with the input
			if (i1 > 2)
			{
				int i2 = paramWordComposer.countMatches(this.ime, localCharSequence, 1);
				if (i1 <= 4)
				{
					if (i2 < 2)
						plausible = false;
				}
				else if (i2 <= i1 / 2)
				{
					plausible = false;
				}
			}
			if (!plausible)
				this.correctionAvailable = false;
		}
		return localList;
	}

	public final boolean isCorrectionAvailable()
	{
		return this.correctionAvailable;
	}

	/**
	 * The int is cast to char before the search, so values above 0xFFFF are compared by their low
	 * 16 bits.
	 */
	public final boolean isSentenceSeparator(int paramInt)
	{
		return Arrays.binarySearch(this.sentenceSeparators, (char)paramInt) >= 0;
	}

	public final boolean isWordKnown()
	{
		return this.wordKnown;
	}

	public final boolean isWordSeparator(int paramInt)
	{
		return Arrays.binarySearch(this.wordSeparators, (char)paramInt) >= 0;
	}

	/**
	 * Runs only when the state is READY, so calls during PREPARING or LOADING are ignored;
	 * LoadFinishedTask calls it again once a load ends. When no default dictionary is set, the
	 * best one is used.
	 */
	public final void loadDictionary()
	{
		if (this.state != LoadState.READY)
			return;
		DictionaryInfo localDictionaryInfo1 = DictionaryLookup.getDefaultDictionary(this.ime);
		if (localDictionaryInfo1 == null)
			localDictionaryInfo1 = DictionaryLookup.getBestDictionary(this.ime);
		DictionaryManager localDictionaryManager = DictionaryManager.getInstance(this.ime);
		DictionarySource localDictionarySource = localDictionaryManager.getDictionary(localDictionaryInfo1.getLocale());
		// Returning here leaves the state, the separators and loadedKey untouched.
		if ((localDictionarySource.equals(this.loadedKey)))
			return;
		Locale localLocale = KeyboardUtils.parseLocale(localDictionaryInfo1.getLocale());
		String s1 = localDictionaryInfo1.getWordSeparators();
		String s2 = localDictionaryInfo1.getSentenceSeparators();
		File localFile;
		if ((localDictionarySource instanceof AssetDictionarySource))
		{
			AssetDictionarySource localAssetDictionarySource = (AssetDictionarySource)localDictionarySource;
			String s3 = localAssetDictionarySource.assetName;
			// The "res/" prefix and the extension are stripped to form a resource name, so
			// "res/raw/en_us.dict" becomes "raw/en_us". That name is then looked up in the source
			// context's package.
			if (s3.startsWith("res/"))
				s3 = s3.substring("res/".length());
			int i = s3.lastIndexOf('.');
			String s4;
			if (i != -1)
				s4 = s3.substring(0, i);
			else
				s4 = s3;
			Resources localResources = localAssetDictionarySource.context.getResources();
			String s5 = localAssetDictionarySource.context.getPackageName();
			int j = localResources.getIdentifier(s4, null, s5);
			// A resource id of 0 means the lookup failed; the call returns before loadedKey is
			// set, so a later call tries again.
			if (j == 0)
				return;
			try
			{
				// The resource is copied into the app's private "dictionaries" directory, under a
				// file named after the locale, for example "en_US". Any copy failure is rethrown
				// unchecked.
				File localFile1 = this.ime.getDir("dictionaries", 0);
				localFile = new File(localFile1, localLocale.toString());
				ResourceCopier.copyResource(localResources, j, localFile);
			}
			catch (Exception localException)
			{
				throw new RuntimeException(localException);
			}
		}
		else
		{
			// Only asset and file sources are handled; any other source is rejected.
			if (!(localDictionarySource instanceof FileDictionarySource))
				throw new IllegalArgumentException(localDictionarySource.toString());
			localFile = ((FileDictionarySource)localDictionarySource).file;
		}
		// These fields are set only after a file is resolved, so the early returns and failures
		// above leave the previous dictionary's values in place.
		this.loadedKey = localDictionarySource;
		this.dictionaryInfo = localDictionaryInfo1;
		this.locale = localLocale;
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(s1);
		// A newline is always part of this set
		if (s1.indexOf('\n') == -1)
			localStringBuilder.append('\n');
		// A newline is always included, and the array is sorted for isWordSeparator.
		this.wordSeparators = localStringBuilder.toString().toCharArray();
		Arrays.sort(this.wordSeparators);
		// Sentence separators are taken as given, with no newline added.
		this.sentenceSeparators = s2.toCharArray();
		Arrays.sort(this.sentenceSeparators);
		// When the request is not ready, no load thread is started: the file is being prepared.
		LoadRequest localLoadRequest = this.dictionaryLoader.requestDictionary(localDictionaryInfo1, localFile);
		if (!localLoadRequest.ready)
		{
			setState(LoadState.PREPARING);
			return;
		}
		setState(LoadState.LOADING);
		this.loadThread = new DictionaryLoadThread(this, localLoadRequest.file);
		this.loadThread.start();
	}

	/**
	 * Looks only in the user words, not in the main dictionary or contacts.
	 */
	public final boolean containsWord(CharSequence paramCharSequence)
	{
		return this.userWords.containsWord(paramCharSequence);
	}

	public final void removeUserWord(CharSequence paramCharSequence)
	{
		this.userWords.removeWord(paramCharSequence);
	}

	/**
	 * Removes any replacement registered for the text; nothing is added.
	 */
	public final void addTypedText(CharSequence paramCharSequence)
	{
		this.decoder.removeReplacement(paramCharSequence);
	}

	public final void onWordTyped(CharSequence paramCharSequence)
	{
		this.wordTracker.onWordTyped(paramCharSequence);
	}

	public final void onWordRejected(CharSequence paramCharSequence)
	{
		this.wordTracker.onWordRejected(paramCharSequence);
	}

	public final void startTrace()
	{
		this.search.startTrace();
	}

	public final void addTraceStep(int paramInt1, int paramInt2)
	{
		this.search.addTraceStep(paramInt1, paramInt2);
	}

	/**
	 * Trace results come from getMatches without a typed-word argument.
	 */
	public final List finishTrace()
	{
		this.search.finishTrace();
		return this.search.getMatches();
	}

	public final void setShiftMode(int shiftMode)
	{
		this.search.setShiftMode(shiftMode);
	}

	/**
	 * onFinish fires only on a real transition, so setting the same state again stays silent.
	 */
	void setState(LoadState newState)
	{
		if (!newState.equals(this.state))
		{
			this.state = newState;
			this.ime.dictionaryListener.onFinish();
		}
	}
}
