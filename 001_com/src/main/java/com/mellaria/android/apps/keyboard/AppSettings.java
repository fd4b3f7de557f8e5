package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.utilities.MulticastProxy;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import unnamed.Skin;
import unnamed.TextBuilder;

/**
 * Singleton class for retrieving application settings.
 */
public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener { 

  private static boolean initialized = false;
  
  /** Singleton instance. */
  private static AppSettings instance;
  
  /**
   * Returns the application settings instance.
   * 
   * @param context The context to use.
   * @return Application settings instance.
   */
  @SuppressWarnings("deprecation")
  public static AppSettings getInstance(final Context context) {
    // Double-checked creation. The second check inside the lock stops two threads that both saw
    // null from building two instances.
    if (instance == null) {
      synchronized (AppSettings.class) {
        if (instance == null) {
          // The singleton is built from the KeyboardApplication rather than from the caller's
          // context.
          final KeyboardApplication app = KeyboardApplication.fromContext(context);
          instance = new AppSettings(app);
        }
      }
    }
    
    // Whenever a different input service is seen, it is attached and every cached setting is
    // reloaded. This applies the reload steps that skip their service work while inputService is
    // null. Seeing the same service again causes no reload.
    final KeyboardInputMethodService inputService = KeyboardApplication.getInputService(context);
    if (inputService != null) {
      if (instance.inputService == null || instance.inputService != inputService) {
        synchronized (AppSettings.class) {
          if (instance.inputService == null || instance.inputService != inputService) {
            instance.inputService = inputService;
            instance.reloadAll();
          }
        }
      }
    }
    
    return instance;
  }
  
  /**
   * Returns the application settings instance.
   * 
   * @param view The view to use.
   * @return Application settings instance.
   */
  public static AppSettings getInstanceFromView(final View view) {
    return getInstance(view.getContext());
  }
  
  /**
   * Every setter commits its change at once, so there is nothing left to write when the keyboard
   * hands over its state.
   */
  static void sync() {
  }
  
  /**
   * Returns false for the trial bookkeeping keys, true for any other key.
   */
  static boolean persist(final String key) {
    // Only exact, case-sensitive matches of the two trial bookkeeping keys return false.
    // "loaded_trial_preferences" is the flag written by the trial import in the constructor. key
    // must not be null.
    boolean persisted = !key.equals("trial_end");
    if (persisted) {
      persisted = !key.equals("loaded_trial_preferences");
    }
    
    return persisted;
  }
  
  /**
   * Clamps zoom to the interval 100-300%.
   */
  private static int clampZoom(final int zoom) {
    // For example, 50 becomes 100, 250 stays 250 and 400 becomes 300.
    return Math.min(Math.max(zoom, 100), 300);
  }
  
  /**
   * Does a complete reload of the entire settings.
   */
  private void reloadAll() {
    // Runs from the constructor with inputService still null, and again from getInstance whenever
    // a new input service is attached. Steps that call into the service skip that part while it is
    // null, so they take effect on the second run.
    reloadCapitalizeMode();
    reloadCompactMode();
    reloadCompactNumbers();
    reloadContactsInDictionary();
    reloadWordReplacements();
    reloadEnterKeyLongMode();
    reloadEnterKeyMode();
    reloadGestureSensitivity();
    refreshKeyboardHeight();
    reloadKeyPreviewMode();
    reloadLongPressDuration();
    reloadMultiTouch();
    reloadPreferredWords();
    reloadVirtualKeyboard();
    reloadSpaceBarIcon();
    reloadToolBarMode();
    reloadHardKeyboardSuggestions();
    reloadSuggestionsAllowDigits();
    reloadSuggestionsReshow();
    reloadThemeSource();
    reloadTypingProtection();
    reloadTypingProtectionDuration();
    reloadZoomPercent();
  }
  
  /** Application context. */
  private final Context context;
  
  /** Resources. */
  private final Resources resources;
  
  /** Preferences store. */
  private final SharedPreferences preferences;
  
  /** Listeners for setting changed events. */
  private final MulticastProxy listeners = new MulticastProxy(ItemChosenListener.class);
  
  /** Associated input service. */
  private KeyboardInputMethodService inputService;
  
  /** Capitalize keys mode. */
  private AutoCapitalization capitalizeMode;
  
  /**
   * If true any of the typing protection checkboxes is checked.
   * 
   * @see #disableArrowKeysWhileTyping
   * @see #disableEnterKeyWhileTyping
   * @see #disableGesturesWhileTyping
   * @see #disableHardKeysWhileTyping
   * @see #disableOtherModifiersWhileTyping
   * @see #disableShiftKeyWhileTyping
   * @see #disableT9KeyWhileTyping
   * @see #disableToolbarWhileTyping
   */
  private boolean anyTypingProtection;
  
  /**
   * If true toolbar will be disabled while typing.
   * 
   * @see #isToolbarDisabledWhileTyping()
   */
  private boolean disableToolbarWhileTyping;

  /**
   * If true T9 key will be disabled while typing.
   * 
   * @see #isT9KeyDisabledWhileTyping()
   */
  private boolean disableT9KeyWhileTyping;

  /**
   * If true Enter key will be disabled while typing.
   * 
   * @see #isEnterKeyDisabledWhileTyping()
   */
  private boolean disableEnterKeyWhileTyping;

  /**
   * If true any modifier keys (except Enter) will be disabled while typing.
   * 
   * @see #isOtherModifiersDisabledWhileTyping()
   */
  private boolean disableOtherModifiersWhileTyping;
  
  /**
   * If true arrow keys (navigation) will be disabled while typing.
   * 
   * @see #isArrowKeysDisabledWhileTyping()
   */
  private boolean disableArrowKeysWhileTyping;
  
  /**
   * If true hard (buttons) keys will be disabled while typing.
   * 
   * @see #isHardKeysDisabledWhileTyping()
   */
  private boolean disableHardKeysWhileTyping;
  
  /**
   * If true shift key will be disabled while typing.
   * 
   * @see #isShiftKeyDisabledWhileTyping()
   */
  private boolean disableShiftKeyWhileTyping;
  
  /**
   * If true gestures will be disabled while typing.
   * 
   * @see #isGesturesDisabledWhileTyping()
   */
  private boolean disableGesturesWhileTyping;
  
  /**
   * Word replacements.
   */
  private boolean wordReplacements;
  
  /**
   * Long mode of enter key.<br/>
   * <i>Note:</i> By long mode we mean the action performed upon long key press.
   * 
   * @see #getEnterKeyLongMode()
   */
  private EnterKeyMode enterKeyLongMode;
  
  /**
   * Mode of enter key.
   */
  private EnterKeyMode enterKeyMode;

  /** Cached value of {@link #getKeyPreviewMode()}. */
  private KeyPreviewMode keyPreviewMode;
  
  /** Long press duration in milliseconds. */
  private int longPressDuration;
  
  /** Cached value of {@link #isMultiTouchSupported()}. */
  private boolean multiTouch;

  /**
   * Cached value of {@link #isVirtualKeyboardShown()}.
   */
  private boolean showVirtualKeyboard;

  /**
   * Cached value of the "show_when_using_hard_keyboard" preference.
   * 
   * @see #isTypingProtectionOnHardKeyboard()
   */
  private boolean showWhenUsingHardKeyboard;

  /**
   * Cached value of {@link #isSuggestionsAllowDigitsCached()}.
   */
  private boolean suggestionsAllowDigits;

  /**
   * Cached value of {@link #isSuggestionsReshowCached()}.
   */
  private boolean suggestionsReshow;

  /**
   * Cached value of {@link #getThemeSource()}.
   */
  private Skin themeSource;

  /** Translation access token, see getStoredToken(). */
  private unnamed.AccessToken storedToken;

  /**
   * Typing protection duration in milliseconds.
   * 
   * @see #isTypingProtectionEnabled()
   */
  private int typingProtectionDuration;
  
  /**
   * If true typing protection is enabled and at least one of its options is checked.
   * 
   * @see #isTypingProtectionEnabled()
   */
  private boolean typingProtectionEnabled;
  
  /**
   * Current zoom as a percentage value.
   * 
   * @see #getZoomPercent()
   */
  private int zoomPercent;
  
  /** Gesture sensitivity (pixels), user UI value + resolution corrections. */
  private float gestureSensitivity;

  /**
   * Initializes new instance of {@link AppSettings}.
   * 
   * @param context Application context to use.
   */
  @SuppressWarnings("deprecation")
  private AppSettings(final Context context) {
    this.context = context;
    this.resources = context.getResources();
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Registered before the first reload and the trial import, so no later change to this store
    // bypasses onSharedPreferenceChanged.
    preferences.registerOnSharedPreferenceChangeListener(this);
    
    // instance is assigned before the first reload, so a getInstance call made during that reload
    // returns this object instead of constructing another one.
    instance = this;
    reloadAll();
    
    // Restore backup preferences from the trial version if available.
    if (!initialized) {
      initialized = true;
      if (context.getPackageName().endsWith(".full")) {
        if (!preferences.getBoolean("loaded_trial_preferences", false)) {
          if (KeyboardUtils.isTrialInstalled(context))  {
            try {
              final Uri uri = Uri.withAppendedPath( Uri.parse( "content://com.mellaria.android.apps.keyboard.trial.KeyboardContentProvider" ), "backup" );
              final InputStream inputStream = this.context.getContentResolver().openInputStream( uri );
              new SettingsBackupManager( this.context ).restore( inputStream );
              // The flag is written only after restore returns. A failed import leaves it unset,
              // so the import is tried again the next time the process starts.
              setBooleanPreference( "loaded_trial_preferences", true );
            } catch( final Exception e ) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }
  
  /**
   * Returns the underlying preferences store.
   * 
   * @return The shared preferences.
   */
  public final SharedPreferences getPreferences() {
    return preferences;
  }
  
  /**
   * Adds a listener for setting changes.
   * 
   * @param listener The listener to add. 
   */
  public final void addListener(final ItemChosenListener listener) {
    listeners.addListener(listener);
  }
  
  /**
   * Removes a listener for setting changes.
   * 
   * @param listener The listener to remove.
   */
  public final void removeListener(final ItemChosenListener listener) {
    listeners.removeListener(listener);
  }
  
  /**
   * Returns UI style used by main input view.
   * 
   * @return The UI style to use.
   */
  public final KeyboardTheme getUiStyle() {
    return KeyboardTheme.fromName(preferences.getString("ui_style", null), false);
  }
  
  /**
   * Returns UI style used by dialogs.
   * 
   * @return The UI style to use.
   */
  public final KeyboardTheme getDialogUiStyle() {
    return KeyboardTheme.fromName(preferences.getString("ui_style_dialog", null), true);
  }
  
  /**
   * Returns true if the current build is debug only.
   * 
   * @return True if current build is debug only.
   */
  public static boolean isDebugBuild() {
    return false;
  }
  
  /**
   * Returns true if keyboard sound is enabled.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isSoundOn() {
    return preferences.getBoolean("sound_on", resources.getBoolean(R.bool.sound_on));
  }
  
  /**
   * Sets new sound on status.<br/>
   * <b>Note:</b> This method should not be used under normal circumstances. 
   * 
   * @param soundOn True to turn sound on.
   */
  public final void setSoundOn(final boolean soundOn) {
    setBooleanPreference("sound_on", soundOn);
  }
  
  /**
   * Returns true if keys should vibrate upon clicking.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isVibrateOn() {
    return preferences.getBoolean("vibrate_on", resources.getBoolean(R.bool.vibrate_on));
  }
  
  /**
   * Sets new vibrate on status.<br/>
   * <b>Note:</b> This method should not be used under normal circumstances.
   * 
   * @param vibrateOn True to enable vibrate on status.
   */
  public final void setVibrateOn(final boolean vibrateOn) {
    setBooleanPreference("vibrate_on", vibrateOn);
  }
  
  /**
   * Returns true or false according to the "sound_enable_volume_keys" preference.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isVolumeKeysEnabled() {
    return preferences.getBoolean("sound_enable_volume_keys", resources.getBoolean(R.bool.sound_enable_volume_keys));
  }
  
  /**
   * Returns the volume source for key sounds.
   * 
   * @return Volume source.
   */
  public final VolumeStreamType getSoundVolumeSource() {
    return VolumeStreamType.parse(preferences.getString("sound_volume_source", resources.getString(R.string.default_sound_volume_source)));
  }
  
  /**
   * Returns animation used when showing or hiding the input method.
   * 
   * @return Animation type entry, or null for the "system" setting.
   */
  public final AnimationStyleItem getAnimationType() {
    AnimationStyleItem animationType = null;
    
    String animationKey = preferences.getString("animation_type", null);
    // A stored "animation_type" always wins. The boolean "show_animations" is consulted only when
    // no type is stored, and false there maps to "none".
    if (animationKey == null && !preferences.getBoolean("show_animations", true)) {
      animationKey = "none";
    }
    
    if (animationKey == null) {
      animationType = getDefaultAnimationType();
    } else if (animationKey.equals("system")) {
      // Leaves the animation type null.
    } else if (animationKey.equals("none")) {
      animationType = new AnimationStyleItem("none", 0);
    } else if (animationKey.equals("random")) {
      final List<AnimationStyleItem> entries = AnimationStyleItem.listAll();
      // A random pick needs at least two entries; with zero or one the default is used. A new
      // Random is created per call, so the pick varies between calls.
      if (entries.size() > 1) {
        animationType = entries.get(new Random().nextInt(entries.size()));
      } else {
        animationType = getDefaultAnimationType();
      }
    } else {
      // An unknown type name falls back to the default instead of returning null.
      animationType = AnimationStyleItem.find(animationKey);
      if (animationType == null) {
        animationType = getDefaultAnimationType();
      }
    }
    
    return animationType;
  }
  
  /**
   * @return The default animation type.
   */
  public static AnimationStyleItem getDefaultAnimationType() {
    AnimationStyleItem ret = null;
    
    final String[] candidateTypes = new String[] {
      "OptionsPanel",
      "InputMethodFancy",
      "InputMethod"
    };
    // Candidates are tried in this order and the first one found wins. If none is found the result
    // is null, so getAnimationType can return null even for settings other than "system".
    for (final String candidateType : candidateTypes) {
      ret = AnimationStyleItem.find(candidateType);
      if (ret != null) {
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * Returns the action button transparency.
   * 
   * @return Transparency of action button as value between 0 and 1.
   */
  public final float getActionButtonTransparency() {
    // The default comes from an integer resource percentage, so a resource value of 40 gives 0.4.
    return getFloatPreference("action_button_transparency", resources.getInteger(R.integer.default_action_button_transparency) / 100f);
  }
  
  /**
   * Returns the action button transparency mode.
   * 
   * @return Transparency mode of the action key.
   */
  public final CoveringMode getActionButtonTransparencyMode() {
    String value = preferences.getString("action_button_transparency_mode", null);
    if (value == null) {
      value = resources.getString(R.string.default_action_button_transparency_mode);
    }
    return CoveringMode.fromName(value);
  }
  
  /**
   * Returns true if default candidates should be provided.
   * 
   * @return True if default candidates should be provided.
   * 
   * @see #isAutoCompleteAllowed()
   * @see #isEmailAddressSuggestionAllowed()
   * @see #isWebAddressSuggestionAllowed()
   */
  public final boolean isDefaultSuggestionsAllowed() {
    return preferences.getBoolean("allow_suggestions_default", true);
  }
  
  /**
   * Toggles provision of default candidates.
   * 
   * @see #isDefaultSuggestionsAllowed() 
   * 
   * @param enable True will enable default candidates.
   */
  public final void setDefaultSuggestionsAllowed(final boolean enable) {
    setBooleanPreference("allow_suggestions_default", enable);
  }
  
  /**
   * Returns true if auto-complete is in effect.
   * 
   * @return True if auto-complete is in effect.
   * 
   * @see #isDefaultSuggestionsAllowed()
   * @see #isEmailAddressSuggestionAllowed()
   * @see #isWebAddressSuggestionAllowed()
   */
  public final boolean isAutoCompleteAllowed() {
    return preferences.getBoolean("allow_suggestions_auto_complete", true);
  }
  
  /**
   * Toggles auto-complete.
   * 
   * @see #isAutoCompleteAllowed() 
   * 
   * @param enable True will enable auto-complete.
   */
  public final void setAutoCompleteAllowed(final boolean enable) {
    setBooleanPreference("allow_suggestions_auto_complete", enable);
  }
  
  /**
   * Returns true if email address suggestions are allowed.
   * 
   * @return True if email address suggestions are allowed.
   * 
   * @see #isDefaultSuggestionsAllowed()
   * @see #isAutoCompleteAllowed()
   * @see #isWebAddressSuggestionAllowed()
   */
  public final boolean isEmailAddressSuggestionAllowed() {
    return preferences.getBoolean("allow_suggestions_email_address", false);
  }
  
  /**
   * Toggles email address suggestions.
   * 
   * @see #isEmailAddressSuggestionAllowed() 
   * 
   * @param enable True will enable email address suggestions.
   */
  public final void setEmailAddressSuggestionAllowed(final boolean enable) {
    setBooleanPreference("allow_suggestions_email_address", enable);
  }
  
  /**
   * Returns true if suggestion filter is enabled.
   * 
   * @return True if suggestion filter is enabled.
   */
  public final boolean isSuggestionFilterEnabled() {
    return preferences.getBoolean("allow_suggestions_filter", true);
  }

  /**
   * Toggles suggestion filter.
   * 
   * @see #isSuggestionFilterEnabled()
   * 
   * @param enable True will enable suggestion filter.
   */
  public final void setSuggestionFilterEnabled(final boolean enable) {
    setBooleanPreference("allow_suggestions_filter", enable);
  }
  
  /**
   * Returns true if suggestion requests are disabled.
   * 
   * @return True if suggestion requests are disabled.
   */
  public final boolean isSuggestionRequestDisabled() {
    return preferences.getBoolean("allow_suggestions_request_disabled", false);
  }

  /**
   * Turn off suggestion requests.
   * 
   * @see #isSuggestionRequestDisabled()
   * 
   * @param disable True will disable suggestion requests.
   */
  public final void setSuggestionRequestDisabled(final boolean disable) {
    setBooleanPreference("allow_suggestions_request_disabled", disable);
  }
  
  /**
   * Returns true if web address suggestions are allowed.
   * 
   * @return True if web address suggestions are allowed.
   * 
   * @see #isDefaultSuggestionsAllowed()
   * @see #isAutoCompleteAllowed()
   * @see #isEmailAddressSuggestionAllowed()
   */
  public final boolean isWebAddressSuggestionAllowed() {
    return preferences.getBoolean("allow_suggestions_web_address", false);
  }
  
  /**
   * Toggles web address suggestions.
   * 
   * @see #isWebAddressSuggestionAllowed() 
   * 
   * @param enable True will enable web address suggestions.
   */
  public final void setWebAddressSuggestionAllowed(final boolean enable) {
    setBooleanPreference("allow_suggestions_web_address", enable);
  }
  
  /**
   * Returns current height of arrow keys as a fraction.
   * 
   * @return Arrow key height fraction.
   */
  public final float getArrowKeyHeight() {
    // Stored as an integer percentage and not clamped, so 60 reads as 0.6.
    return preferences.getInt("arrow_key_height", resources.getInteger(R.integer.default_arrow_key_height)) / 100f;
  }
  
  /**
   * Returns position of arrow keys in landscape mode.
   * 
   * @return Position of arrow keys in landscape mode.
   */
  public final Placement getArrowKeysPositionLandscape() {
    return Placement.parse(preferences.getString("arrow_keys_position_landscape", resources.getString(R.string.default_arrow_keys_position_landscape)));
  }
  
  /**
   * Returns position of arrow keys in portrait mode.
   * 
   * @return Position of arrow keys in portrait mode.
   */
  public final Placement getArrowKeysPositionPortrait() {
    return Placement.parse(preferences.getString("arrow_keys_position_portrait", resources.getString(R.string.default_arrow_keys_position_portrait)));
  }
  
  /**
   * Returns true if arrow keys are available.
   * 
   * @return True or false according to arrow key display setting.
   */
  final boolean shouldShowArrowKeys() {
    boolean ret = true;
    
    final NavigationVisibility displayMode = getArrowKeysMode();
    switch (displayMode) {
      case ALWAYS:
        break;
      case LANDSCAPE:
        ret = KeyboardUtils.isLandscape(context);
        break;
      case NO_NAV: {
        final Configuration config = context.getResources().getConfiguration();
        boolean hasNavigation = config.navigation != Configuration.NAVIGATION_NONAV;
        // navigationHidden is read by reflection, and only on Eclair or later. On older platforms,
        // or if the lookup fails, the decision rests on config.navigation alone.
        if (hasNavigation && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
          try {
            final Field navigationHiddenField = Configuration.class.getField("navigationHidden");
            hasNavigation = navigationHiddenField.getInt(config) != Configuration.NAVIGATIONHIDDEN_YES;
          } catch (final Exception e) {
            e.printStackTrace();
          }
        }
        // NO_NAV shows arrow keys only when no navigation hardware is reported or the reported
        // hardware is hidden.
        if (hasNavigation) {
          ret = false;
        }
        break;
      }
      case PORTRAIT:
        ret = KeyboardUtils.isPortrait(context);
        break;
      // Any other mode hides the arrow keys.
      default:
        ret = false;
        break;
    }
    
    return ret;
  }
  
  /** Shared keyboard metrics instance returned by {@link #getKeyboardMetrics()}. */
  private static final KeyboardMetrics keyboardMetrics = new KeyboardMetrics();
  
  /**
   * Returns metrics of keyboard and arrow keys.
   * 
   * @return Metric of keyboard and arrow keys.
   */
  public final KeyboardMetrics getKeyboardMetrics() {
    // A single static instance is reset and refilled on every call, so all callers share it. A
    // returned value is overwritten by the next call from anywhere and must be copied if it has to
    // outlive that call.
    keyboardMetrics.first = 0;
    keyboardMetrics.second = 0;
    keyboardMetrics.third = 0;
    
    if (shouldShowArrowKeys()) {
      final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      // The split is computed only when the display is wider than it is tall.
      keyboardMetrics.enabled = displayMetrics.widthPixels > displayMetrics.heightPixels;
      if (keyboardMetrics.enabled) {
        // The width is split into 67 units: one unit and six units are taken, the rest is left over.
        final float incr = displayMetrics.widthPixels / 67f;
        // For a width of 1340 px, incr is 20, third is 20, second is 120 and first is 1340 - 120 -
        // 20 = 1200. first absorbs the rounding, so the three always add up to the width.
        keyboardMetrics.third = Math.round(incr);
        keyboardMetrics.second = Math.round(incr * 6f);
        keyboardMetrics.first = displayMetrics.widthPixels - keyboardMetrics.second - keyboardMetrics.third;
      }
    }
    
    return keyboardMetrics;
  }
  
  /**
   * Returns associated full application name.
   * 
   * @return Associated full application name.
   */
  public final String getAssociatedName() {
    return preferences.getString("associated_name", null);
  }
  
  /**
   * Associates a full application name with the trial.
   * 
   * @param associatedName The name to associate.
   */
  public final void setAssociatedName(final String associatedName) {
    setStringPreference("associated_name", associatedName);
  }
  
  /**
   * Returns true if a space should automatically be added after a word is committed.
   * 
   * @return True if automatic inserting of spaces is on.
   * 
   * @see #isSpeechAutoSpaceEnabled()
   */
  public final boolean isAutoSpaceEnabled() {
    return preferences.getBoolean("auto_space", resources.getBoolean(R.bool.auto_space));
  }
  
  /**
   * Returns true if the camera is supported.
   * 
   * @return True if camera is available.
   */
  public final boolean isCameraSupported() {
    return ClipboardPrefs.isClipboardEnabled(context);
  }
  
  /**
   * Returns camera mode in effect.
   * 
   * @return Camera mode in effect.
   */
  public final OrientationMode getCameraMode() {
    // Before Gingerbread the stored value is ignored and NEVER is returned.
    return !KeyboardUtils.isGingerbreadOrLater() ? OrientationMode.NEVER : OrientationMode.parse(preferences.getString("camera_mode", null));
  }

  /**
   * Sets camera mode.
   * 
   * @param mode New camera mode value.
   */
  public final void setCameraMode(final OrientationMode mode) {
    // Locale.ENGLISH keeps the stored text identical on every device. A locale such as Turkish
    // would otherwise lowercase 'I' to a dotless 'ı'.
    setStringPreference("camera_mode", mode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Should editor arrow keys be shown.
   * 
   * @return Display editor arrow keys.
   * 
   * @see #getArrowKeysMode()
   */
  public final boolean isEditorShowArrows() {
    return preferences.getBoolean("editor_show_arrows", resources.getBoolean(R.bool.editor_show_arrows));
  }
  
  /**
   * Returns refresh rate of camera overlay.
   * 
   * @return Camera refresh rate, clamped to 5-30.
   */
  public final int getCameraRefreshRate() {
    int cameraRefreshRate = preferences.getInt("camera_refresh_rate", resources.getInteger(R.integer.default_camera_refresh_rate));
    // A stored 2 reads as 5 and a stored 60 reads as 30.
    cameraRefreshRate = Math.max(cameraRefreshRate, 5);
    cameraRefreshRate = Math.min(cameraRefreshRate, 30);
    return cameraRefreshRate;
  }
  
  /**
   * Returns transparency of camera overlay.
   * 
   * @return Camera transparency.
   */
  public final float getCameraTransparency() {
    return getFloatPreference("camera_transparency", resources.getInteger(R.integer.default_camera_transparency) / 100f);
  }
  
  /**
   * Returns transparency of the full-screen editor while the camera overlay shows.
   * 
   * @return Editor transparency.
   */
  public final float getEditorTransparency() {
    return getFloatPreference("editor_transparency", resources.getInteger(R.integer.default_editor_transparency) / 100f);
  }
  
  /**
   * Returns true if the camera should cover the notification bar.
   * 
   * @return Camera cover notification bar.
   */
  public final boolean isCameraCoveringNotificationBar() {
    return preferences.getBoolean("camera_cover_notification_bar", resources.getBoolean(R.bool.default_camera_cover_notification_bar));
  }
  
  /**
   * Returns true if the camera should cover the notification shade.
   * 
   * @return Camera cover notification shade.
   */
  public final boolean isCameraCoveringNotificationShade() {
    return preferences.getBoolean("camera_cover_notification_shade", resources.getBoolean(R.bool.default_camera_cover_notification_shade));
  }
  
  /**
   * Returns true if the camera should be turned to grey tone.
   * 
   * @return Camera greyscale enabled.
   */
  public final boolean isCameraGreyscaleEnabled() {
    return preferences.getBoolean("camera_greyscale_enabled", resources.getBoolean(R.bool.default_camera_greyscale_enabled));
  }
  
  /**
   * Returns AutoCapitalization according to the "capitalize_keys" preference.
   * 
   * @return AutoCapitalization according to user preference.
   */
  public final AutoCapitalization getCapitalizeMode() {
    return capitalizeMode;
  }
  
  /**
   * If true editor will close on send.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isCloseOnSend() {
    return preferences.getBoolean("close_on_send", resources.getBoolean(R.bool.close_on_send));
  }
  
  /**
   * Returns compact mode of keyboard.
   * 
   * @return Compact mode of keyboard.
   */
  public final DisplayMode getCompactMode() {
    // The stored text is lowercase, as written by setCompactMode, and is uppercased with
    // Locale.ENGLISH before parsing, so the round trip does not depend on the device locale.
    return DisplayMode.parse(preferences.getString( "compact_mode", resources.getString( R.string.default_compact_mode ) ).toUpperCase(Locale.ENGLISH));
  }
  
  /**
   * Sets compact mode.
   * 
   * @param mode New compact mode value.
   */
  public final void setCompactMode(final DisplayMode mode) {
    setStringPreference("compact_mode", mode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns true if compact number keys should be shown.
   * 
   * @return True if compact number keys should be shown.
   */
  public final boolean isCompactNumbers() {
    return preferences.getBoolean("compact_numbers", resources.getBoolean(R.bool.compact_numbers));
  }

  /**
   * Toggles compact number keys.
   * 
   * @see #isCompactNumbers()
   * 
   * @param enable True will show compact number keys.
   */
  public final void setCompactNumbers(final boolean enable) {
    setBooleanPreference("compact_numbers", enable);
  }

  /**
   * Returns true if proximity correction should be applied in compact mode.
   * 
   * @return True if proximity correction should be used in compact mode.
   */
  public final boolean isCompactProximityCorrection() {
    return preferences.getBoolean("compact_proximity_correction", true);
  }
  
  /**
   * Returns true if crash reporting is enabled.
   * 
   * @return True if crash reporting is enabled.
   */
  public final boolean isCrashReportingEnabled() {
    return preferences.getBoolean("crash_reporting_enabled", resources.getBoolean(R.bool.default_crash_reporting_enabled));
  }
  
  /**
   * Returns true if delete words mode is active. Delete word mode activates when backspace is held down.
   * 
   * @return True if deleting word at a time is allowed.
   */
  public final boolean isDeleteWordsEnabled() {
    return preferences.getBoolean("delete_words", resources.getBoolean(R.bool.delete_words));
  }
  
  /**
   * Returns the dictionary to use.
   * 
   * @return Name of dictionary, or "default" if none has been chosen.
   */
  public final String getDictionaryName() {
    return preferences.getString("dictionary", "default");
  }
  
  /**
   * Sets the dictionary in effect.
   * 
   * @param dictionary The dictionary. If null, "default" is stored.
   */
  public final void setDictionary(final DictionaryInfo dictionary) {
    // The dictionary is stored by its locale. null stores "default", which is also what
    // getDictionaryName returns when nothing is stored.
    setStringPreference("dictionary", dictionary != null ? dictionary.getLocale() : "default");
  }
  
  /**
   * Returns true if toolbar should be disabled while typing.
   * 
   * @return True if toolbar should be disabled while typing.
   */
  public final boolean isToolbarDisabledWhileTyping() {
    return disableToolbarWhileTyping;
  }
  
  /**
   * Set to true if you want to disable toolbar while typing.
   * 
   * @param disable True will disable toolbar while typing.
   */
  public final void setToolbarDisabledWhileTyping(final boolean disable) {
    // The cached field is set before persisting. The change notification that follows runs
    // reloadTypingProtection, which forces it back to false when protection as a whole is off.
    disableToolbarWhileTyping = disable;
    setBooleanPreference("disable_toolbar_while_typing", disable);
  }
  
  /**
   * Returns true if T9 key should be disabled while typing.
   * 
   * @return True if T9 key should be disabled while typing.
   */
  public final boolean isT9KeyDisabledWhileTyping() {
    return disableT9KeyWhileTyping;
  }
  
  /**
   * Set to true if you want to disable T9 key while typing.
   * 
   * @param disable True will disable T9 key while typing.
   */
  public final void setT9KeyDisabledWhileTyping(final boolean disable) {
    disableT9KeyWhileTyping = disable;
    setBooleanPreference("disable_t9_key_while_typing", disable);
  }
  
  /**
   * Returns true if Enter key should be disabled while typing.
   * 
   * @return True if Enter key should be disabled while typing.
   */
  public final boolean isEnterKeyDisabledWhileTyping() {
    return disableEnterKeyWhileTyping;
  }
  
  /**
   * Set to true if you want to disable Enter key while typing.
   * 
   * @param disable True will disable Enter key while typing.
   */
  public final void setEnterKeyDisabledWhileTyping(final boolean disable) {
    disableEnterKeyWhileTyping = disable;
    setBooleanPreference("disable_enter_key_while_typing", disable);
  }
  
  /**
   * Returns true if modifiers except Enter key should be disabled while typing.
   * 
   * @return True if modifiers except Enter key should be disabled while typing.
   */
  public final boolean isOtherModifiersDisabledWhileTyping() {
    return disableOtherModifiersWhileTyping;
  }
  
  /**
   * Set to true if you want to disable modifiers except Enter key while typing.
   * 
   * @param disable True will disable modifiers except Enter key while typing.
   */
  public final void setOtherModifiersDisabledWhileTyping(final boolean disable) {
    disableOtherModifiersWhileTyping = disable;
    setBooleanPreference("disable_other_modifiers_while_typing", disable);
  }
  
  /**
   * Returns true if arrow keys should be disabled while typing.
   * 
   * @return True if arrow keys should be disabled while typing.
   */
  public final boolean isArrowKeysDisabledWhileTyping() {
    return disableArrowKeysWhileTyping;
  }
  
  /**
   * Set to true if you want to disable arrow keys while typing.
   * 
   * @param disable True will disable arrow keys while typing.
   */
  public final void setArrowKeysDisabledWhileTyping(final boolean disable) {
    disableArrowKeysWhileTyping = disable;
    setBooleanPreference("disable_arrow_keys_while_typing", disable);
  }
  
  /**
   * Returns true if hard keys should be disabled while typing.
   * 
   * @return True if hard keys should be disabled while typing.
   */
  public final boolean isHardKeysDisabledWhileTyping() {
    return disableHardKeysWhileTyping;
  }
  
  /**
   * Set to true if you want to disable hard keys while typing.
   * 
   * @param disable True will disable hard keys while typing.
   */
  public final void setHardKeysDisabledWhileTyping(final boolean disable) {
    disableHardKeysWhileTyping = disable;
    setBooleanPreference("disable_hard_keys_while_typing", disable);
  }
  
  /**
   * Returns true if shift key should be disabled while typing.
   * 
   * @return True if shift key should be disabled while typing.
   */
  public final boolean isShiftKeyDisabledWhileTyping() {
    return disableShiftKeyWhileTyping;
  }
  
  /**
   * Set to true if you want to disable shift key while typing.
   * 
   * @param disable True will disable shift key while typing.
   */
  public final void setShiftKeyDisabledWhileTyping(final boolean disable) {
    disableShiftKeyWhileTyping = disable;
    setBooleanPreference("disable_shift_key_while_typing", disable);
  }
  
  /**
   * Returns true if all gestures should be disabled while typing.
   * 
   * @return True if all gestures should be disabled while typing.
   */
  public final boolean isGesturesDisabledWhileTyping() {
    return disableGesturesWhileTyping;
  }
  
  /**
   * Set to true if you want to disable all gestures while typing.
   * 
   * @param disable True will disable gestures while typing.
   */
  public final void setGesturesDisabledWhileTyping(final boolean disable) {
    disableGesturesWhileTyping = disable;
    setBooleanPreference("disable_gestures_while_typing", disable);
  }
  
  /**
   * Returns long mode of enter key.
   * 
   * @return EnterKeyMode according to the "enter_key_long_mode" preference.
   */
  public final EnterKeyMode getEnterKeyLongMode() {
    return enterKeyLongMode;
  }
  
  /**
   * Returns mode of enter key.
   * 
   * @return EnterKeyMode according to the "enter_key_mode" preference.
   */
  public final EnterKeyMode getEnterKeyMode() {
    return enterKeyMode;
  }
  
  /**
   * Returns true if typed keys should fade out.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isFadeOutTypedKeys() {
    return preferences.getBoolean("fade_out_typed_keys", resources.getBoolean(R.bool.default_fade_out_typed_keys));
  }
  
  /**
   * Returns default full screen mode depending on display size.
   * 
   * @param context The context to use.
   * @return Mode of full screen.
   */
  public static OrientationMode2 getDefaultFullScreenMode(final Context context) {
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Uses the shorter side in dp against a 552 dp threshold. 480×800 px at density 1.5 is 320 dp
    // and gives LANDSCAPE. 800×1280 px at density 1.0 is 800 dp and gives NEVER.
    float dsp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
    return dsp < 552.0f ? OrientationMode2.LANDSCAPE : OrientationMode2.NEVER;
  }

  /**
   * Returns mode of full screen.
   * 
   * @return Mode of full screen.
   */
  public final OrientationMode2 getFullScreenMode() {
    final String str = preferences.getString("full_screen", null);
    // The default is computed on each call from the current display and is not stored, so it
    // follows display changes until a value is saved.
    return str != null ? OrientationMode2.parse(str) : getDefaultFullScreenMode(context);
  }
  
  /**
   * Returns true if specified gesture view is available.
   * 
   * @param view The view to check.
   * @return True if gesture view is available.
   * 
   * @see #setGestureViewAvailable(InputMode, boolean)
   * @see #getAvailableGestureViews() 
   */
  public final boolean isGestureViewAvailable(final InputMode view) {
    boolean ret;
    
    // Only the three listed views default to available; every other view starts unavailable until
    // enabled. The key uses the lowercased enum name, so renaming a constant leaves its stored
    // value under an unread key.
    switch (view) {
      case LETTERS:
      case NUMBERS:
      case SYMBOLS:
        ret = true;
        break;
      default:
        ret = false;
        break;
    }
    
    return preferences.getBoolean("gestures_available_views_" + view.toString().toLowerCase(Locale.ENGLISH), ret);
  }
  
  /**
   * Toggles availability of specified gesture view.
   * 
   * @param view The gesture view affected.
   * @param available Availability of gesture view.
   * 
   * @see #isGestureViewAvailable(InputMode)
   * @see #getAvailableGestureViews()
   */
  public final void setGestureViewAvailable(final InputMode view, final boolean available) {
    setBooleanPreference("gestures_available_views_" + view.toString().toLowerCase(Locale.ENGLISH), available);
  }
  
  /**
   * Returns list of available gesture views.
   * 
   * @return List of available gesture views.
   * 
   * @see #isGestureViewAvailable(InputMode)
   * @see #setGestureViewAvailable(InputMode, boolean)
   */
  public final List<InputMode> getAvailableGestureViews() {
    final List<InputMode> ret = new LinkedList<InputMode>();
    for (final InputMode view : InputMode.values()) {
      if (isGestureViewAvailable(view)) {
        ret.add(view);
      }
    }
    
    return ret;
  }
  
  /**
   * Returns true if specified gesture layout is available.
   * 
   * @param layout The layout to check.
   * @return True if gesture layout is available.
   * 
   * @see #setGestureLayoutAvailable(KeyboardLayout, boolean) 
   * @see #getAvailableGestureLayouts()
   */
  public final boolean isGestureLayoutAvailable(final KeyboardLayout layout) {
    return preferences.getBoolean("gestures_available_layouts_" + layout.toString().toLowerCase(Locale.ENGLISH), true);
  }
  
  /**
   * Toggles availability of specified gesture layout.
   * 
   * @param layout Gesture layout affected.
   * @param available Availability of gesture layout.
   * 
   * @see #isGestureLayoutAvailable(KeyboardLayout)
   * @see #getAvailableGestureLayouts()
   */
  public final void setGestureLayoutAvailable(final KeyboardLayout layout, final boolean available) {
    setBooleanPreference("gestures_available_layouts_" + layout.toString().toLowerCase(Locale.ENGLISH), available);
  }
  
  /**
   * Returns list of available gesture layouts.
   * 
   * @return List of available gesture layouts.
   * 
   * @see #isGestureLayoutAvailable(KeyboardLayout)
   * @see #setGestureLayoutAvailable(KeyboardLayout, boolean)
   */
  public final List<KeyboardLayout> getAvailableGestureLayouts() {
    final List<KeyboardLayout> ret = new LinkedList<KeyboardLayout>();
    for (final KeyboardLayout layout : KeyboardLayout.values()) {
      // DEFAULT is never returned in the list, even if its stored flag is true.
      if (layout == KeyboardLayout.DEFAULT) {
        continue;
      }
      
      if (isGestureLayoutAvailable(layout)) {
        ret.add(layout);
      }
    }
    
    return ret;
  }
  
  /**
   * Returns true if specified dictionary is available.
   * 
   * @param dictionary The dictionary to check.
   * @return True if dictionary is available.
   * 
   * @see #setGestureDictionaryAvailable(DictionaryInfo, boolean) 
   * @see #getAvailableGestureDictionaries()
   */
  public final boolean isGestureDictionaryAvailable(final DictionaryInfo dictionary) {
    // The flag is keyed by locale, so two dictionaries with the same locale share one flag.
    return preferences.getBoolean("gestures_available_dictionaries_" + dictionary.getLocale(), true);
  }
  
  /**
   * Toggles availability of specified dictionary.
   * 
   * @param dictionary Dictionary affected.
   * @param available Availability of dictionary.
   * 
   * @see #isGestureDictionaryAvailable(DictionaryInfo)
   * @see #getAvailableGestureDictionaries()
   */
  public final void setGestureDictionaryAvailable(final DictionaryInfo dictionary, final boolean available) {
    setBooleanPreference("gestures_available_dictionaries_" + dictionary.getLocale(), available);
  }
  
  /**
   * Returns list of available gesture dictionaries.
   * 
   * @return List of available gesture dictionaries.
   * 
   * @see #isGestureDictionaryAvailable(DictionaryInfo)
   * @see #setGestureDictionaryAvailable(DictionaryInfo, boolean)
   */
  @SuppressWarnings("unchecked")
  public final List<DictionaryInfo> getAvailableGestureDictionaries() {
    final List<DictionaryInfo> ret = new LinkedList<DictionaryInfo>();
    // Results keep the order of DictionaryManager.listDictionaries.
    for (final DictionaryInfo dictionary : (List<DictionaryInfo>) DictionaryManager.getInstance(context).listDictionaries()) {
      if (isGestureDictionaryAvailable(dictionary)) {
        ret.add(dictionary);
      }
    }
    
    return ret;
  }
  
  /**
   * Returns true if hard keyboard should be shown automatically when typing.
   * 
   * @return True if hard keyboard should be shown automatically when typing.
   */
  public final boolean isHardKeyboardShowAutomatically() {
    return preferences.getBoolean("hard_keyboard_show_automatically", true);
  }
  
  /**
   * Returns true if hardware acceleration is enabled.
   * 
   * @return True if hardware acceleration is enabled.
   */
  public final boolean isHardwareAccelerationEnabled() {
    return preferences.getBoolean("hardware_acceleration_enabled", resources.getBoolean(R.bool.hardware_acceleration_enabled));
  }
  
  /**
   * @return Keyboard height fraction according to specified key specific value.
   */
  private float computeKeyHeightFraction(final int keyHeightAdjustDp) {
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    
    final int keyHeight = Math.round(keyHeightAdjustDp * displayMetrics.density);
    // The estimated height in pixels is the shorter screen side divided by 6.75, truncated, plus
    // the adjustment. A shorter side of 480 px with no adjustment gives 71 px.
    final int keyboardHeight = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 6.75f) + keyHeight;
    final ColumnSizes range = ColumnWidthCalculator.computeSizes(context);
    // Four times the estimated keyboard height is placed between range.primaryWidth (giving 0) and
    // range.secondaryWidth (giving 1), then clamped. Anything below the primary width yields 0 and
    // anything beyond the secondary width yields 1.
    return Math.min(Math.max((keyboardHeight * 4 - range.primaryWidth) / (range.secondaryWidth - range.primaryWidth), 0f), 1f);
  }
  
  /**
   * Converts a legacy key height percentage into an adjustment of -15 to +15 scaled by density.
   * 
   * @param key The legacy key height preference.
   * @return The key height adjustment, or 0 if the key is not stored.
   */
  private int computeKeyHeightAdjust(final String key) {
    // An absent legacy key means no adjustment at all.
    if (!preferences.contains(key)) {
      return 0;
    }
    
    // The adjustment spans plus or minus 15 dp, converted to pixels. With density 2 the range is
    // 30 px. A stored 0 gives -30, 50 gives 0, 75 gives round(0.75 × 60) - 30 = 15, and 100 gives
    // +30. Stored values outside 0-100 are clamped first.
    final int range = Math.round(resources.getDisplayMetrics().density * 15f);
    return Math.round(getClampedIntPreference(key, 50) / 100f * (range * 2)) - range;
  }
  
  /**
   * Returns keyboard view height fraction in portrait mode.
   * 
   * @return Keyboard view height fraction.
   * 
   * @see #getKeyboardHeightLandscape()
   */
  public final float getKeyboardHeight() {
    float ret;
    // The current float key wins. The legacy integer key "key_height" is converted into a fraction
    // only when the float key is absent. With neither key present, the middle value 0.5 is used.
    // Writes always go to the float key, so once a height is saved the legacy key is no longer
    // read.
    if (preferences.contains("keyboard_height")) {
      ret = getFloatPreferenceDefault("keyboard_height");
    } else if (preferences.contains("key_height")) {
      final int keyHeightAdjust = computeKeyHeightAdjust("key_height");
      ret = computeKeyHeightFraction(keyHeightAdjust);
    } else {
      ret = 0.5f;
    }
    return ret;
  }
  
  /**
   * Sets keyboard view height fraction.
   * 
   * @param value New keyboard height fraction.
   * 
   * @see #setKeyboardHeightLandscape(float) 
   */
  public final void setKeyboardHeight(final float value) {
    setClampedFloatPreference("keyboard_height", value);
  }
  
  /**
   * Returns keyboard view height fraction in landscape mode.
   * 
   * @return Keyboard view height fraction.
   * 
   * @see #getKeyboardHeight()
   */
  public final float getKeyboardHeightLandscape() {
    float ret;
    // Same precedence as the portrait height, using the landscape keys.
    if (preferences.contains("keyboard_height_landscape")) {
      ret = getFloatPreferenceDefault("keyboard_height_landscape");
    } else if (preferences.contains("key_height_landscape")) {
      final int keyHeightAdjust = computeKeyHeightAdjust("key_height_landscape");
      ret = computeKeyHeightFraction(keyHeightAdjust);
    } else {
      ret = 0.5f;
    }
    return ret;
  }
  
  /**
   * Sets keyboard view height fraction in landscape mode.
   * 
   * @param value New keyboard height fraction.
   * 
   * @see #setKeyboardHeight(float)
   */
  public final void setKeyboardHeightLandscape(final float value) {
    setClampedFloatPreference("keyboard_height_landscape", value);
  }
  
  /**
   * Returns true if keyboard height can be determined from portrait keyboard height.
   * 
   * @return True if keyboard height can be determined from portrait keyboard height.
   */
  public final boolean isLandscapeKeyHeightDefault() {
    return preferences.getBoolean("key_height_landscape_use_default", false);
  }
  
  /**
   * Toggles determination of keyboard height from portrait keyboard height.
   * 
   * @param useDefault True will make landscape height equal to portrait height.
   */
  public final void setLandscapeKeyHeightDefault(final boolean useDefault) {
    setBooleanPreference("key_height_landscape_use_default", useDefault);
  }
  
  /**
   * Returns mode of key previews.
   * 
   * @return KeyPreviewMode according to the "key_previews" preference.
   */
  public final KeyPreviewMode getKeyPreviewMode() {
    return keyPreviewMode;
  }
  
  /**
   * Sets mode of key previews.
   * 
   * @param keyPreviewMode New key preview mode value.
   */
  public final void setKeyPreviewMode(final KeyPreviewMode keyPreviewMode) {
    // The cached keyPreviewMode is not touched here; it changes when the notification runs
    // reloadKeyPreviewMode. The lowercase name written here is uppercased again on reload.
    setStringPreference("key_previews", keyPreviewMode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns gesture layout to use for keyboard.
   * 
   * @return Gesture layout to use for keyboard.
   */
  public final KeyboardLayout getKeyboardLayout() {
    return KeyboardLayout.fromName(preferences.getString("keyboard_layout", "default"));
  }
  
  /**
   * Sets gesture layout to use for keyboard.
   * 
   * @param keyboardLayout Keyboard layout (gesture layout), or null to store "default".
   */
  public final void setKeyboardLayout(final KeyboardLayout keyboardLayout) {
    // null is stored as "default", which matches the getter's default.
    setStringPreference("keyboard_layout", keyboardLayout != null ? keyboardLayout.toString().toLowerCase(Locale.ENGLISH) : "default");
  }
  
  /**
   * Returns long press duration.
   * 
   * @return Long press duration.
   */
  public final int getLongPressDuration() {
    return longPressDuration;
  }
  
  /**
   * Returns true if magnifier is enabled.
   * 
   * @return True if magnifier is enabled.
   */
  public final boolean isMagnifierEnabled() {
    return preferences.getBoolean("magnifier_enabled", true);
  }
  
  /**
   * @return The magnifier position to use for display.
   */
  public final Edge getMagnifierPosition() {
    return Edge.parse(preferences.getString("magnifier_position", resources.getString(R.string.default_magnifier_position)));
  }
  
  /**
   * Returns maximum number of suggestions.
   * 
   * @return Maximum number of suggestions.
   * 
   * @see #getMaxSuggestionsCompact()
   */
  public final int getMaxSuggestions() {
    return preferences.getInt("max_suggestions", resources.getInteger(R.integer.default_max_suggestions));
  }
  
  /**
   * Returns maximum number of suggestions in compact mode.
   * <i>Note:</i> See {@link #getMaxSuggestions()} for standard mode.
   * 
   * @return Maximum number of suggestions in compact mode.
   * 
   * @see #getMaxSuggestions()
   */
  public final int getMaxSuggestionsCompact() {
    // With "use default" on, which is the default, the compact limit equals getMaxSuggestions.
    // Otherwise the compact key is read with the same resource default as standard mode.
    return isMaxSuggestionsCompactDefault() ? getMaxSuggestions() : preferences.getInt("max_suggestions_compact", resources.getInteger(R.integer.default_max_suggestions));
  }
  
  /**
   * Returns true if maximum number of suggestions in compact mode reflects standard mode.
   * 
   * @return If true {@link #getMaxSuggestions()} is applied instead of
   *         {@link #getMaxSuggestionsCompact()}.
   * 
   * @see #setMaxSuggestionsCompactDefault(boolean)
   */
  public final boolean isMaxSuggestionsCompactDefault() {
    return preferences.getBoolean("max_suggestions_compact_use_default", true);
  }
  
  /**
   * Set to true if you want to match maximum number of suggestions in compact mode to standard mode.
   * 
   * @param useDefault If true {@link #getMaxSuggestions()} is applied instead of
   *          {@link #getMaxSuggestionsCompact()}.
   * 
   * @see #isMaxSuggestionsCompactDefault()
   */
  public final void setMaxSuggestionsCompactDefault(final boolean useDefault) {
    setBooleanPreference("max_suggestions_compact_use_default", useDefault);
  }
  
  /**
   * @return True if menu button should be displayed.
   */
  public final boolean isMenuButtonEnabled() {
    return preferences.getBoolean("menu_button_enabled", resources.getBoolean(R.bool.default_menu_button_enabled));
  }
  
  /**
   * Returns true if current hardware supports multi-touch.<br/>
   * <i>Note:</i> You can override hardware support by setting the
   * "multi_touch" preference.
   * 
   * @return True if multi touch is supported.
   */
  public final boolean isMultiTouchSupported() {
    return multiTouch;
  }
  
  /**
   * Returns true if compact alpha keyboard should be preferred, if available.
   * 
   * @return True if compact alpha keyboard should be preferred.
   */
  public final boolean isPreferCompactAlpha() {
    return preferences.getBoolean("prefer_compact_alpha", false);
  }
  
  /**
   * Toggles compact alpha keyboard.
   * 
   * @param value If true compact alpha keyboard is preferred.
   */
  public final void setPreferCompactAlpha(final boolean value) {
    setBooleanPreference("prefer_compact_alpha", value);
  }
  
  /**
   * Returns action to perform when a known word is long pressed.
   * 
   * @return Action to perform when a known word is long pressed.
   */
  public final WordListPolicy getLongPressKnownWordAction() {
    return WordListPolicy.parse(preferences.getString("long_press_known_word_action", resources.getString(R.string.long_press_known_word_action)));
  }
  
  /**
   * Returns action to perform when an unknown word is clicked.
   * 
   * @return Action to perform when an unknown word is clicked.
   */
  public final UnknownWordAction getPressUnknownWordAction() {
    return UnknownWordAction.fromName(preferences.getString("press_unknown_word_action", resources.getString(R.string.press_unknown_word_action)));
  }
  
  /**
   * Returns action to perform when an unknown word is long pressed.
   * 
   * @return Action to perform when an unknown word is long pressed.
   */
  public final UnknownWordAction getLongPressUnknownWordAction() {
    return UnknownWordAction.fromName(preferences.getString("long_press_unknown_word_action", resources.getString(R.string.long_press_unknown_word_action)));
  }
  
  /**
   * Returns action to perform when an unknown word is typed.
   * 
   * @return Action to perform when an unknown word is typed.
   */
  public final UnknownWordAction getTypeUnknownWordAction() {
    return UnknownWordAction.fromName(preferences.getString("type_unknown_word_action", resources.getString(R.string.type_unknown_word_action)));
  }
  
  /**
   * Returns action button display mode.
   * 
   * @return Display mode parsed.
   */
  public final ActionKeyVisibility getActionButtonMode() {
    String value = preferences.getString("show_action_button_mode", null);
    if (value == null) {
      value = resources.getString(R.string.default_show_action_button_mode);
    }
    return ActionKeyVisibility.parse(value);
  }
  
  /**
   * Returns display mode of arrow keys.
   * 
   * @return Display mode of arrow keys.
   */
  public final NavigationVisibility getArrowKeysMode() {
    final String value = preferences.getString("show_arrow_keys_mode", null);
    // An unset preference means NO_NAV; parse is not called for null.
    return  value == null ? NavigationVisibility.NO_NAV : NavigationVisibility.parse(value);
  }
  
  /**
   * Sets mode of arrow keys.
   * 
   * @param displayMode Display mode of arrow keys.
   */
  public final void setArrowKeysMode(final NavigationVisibility displayMode) {
    setStringPreference("show_arrow_keys_mode", displayMode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns digit keys display mode.
   * 
   * @return Digit keys display mode.
   */
  public final OrientationVisibility getDigitKeysMode() {
    return OrientationVisibility.parse(preferences.getString("show_digit_keys_mode", null));
  }
  
  /**
   * Sets digit keys mode.
   * 
   * @param displayMode Display mode of digit keys.
   */
  public final void setDigitKeysMode(final OrientationVisibility displayMode) {
    setStringPreference("show_digit_keys_mode", displayMode.toString().toLowerCase(Locale.ENGLISH));
  }

  /**
   * Returns true if gesture toasts should be displayed.
   * 
   * @return True if gesture toasts should be displayed.
   */
  public final boolean isGestureToastsShown() {
    return preferences.getBoolean("show_gesture_toasts", resources.getBoolean(R.bool.show_gesture_toasts));
  }
  
  /**
   * Returns true if virtual keyboard should be shown on screen.
   * 
   * @return True if virtual keyboard should be shown on screen.
   * 
   * @see #setVirtualKeyboardShown(boolean)
   */
  public final boolean isVirtualKeyboardShown() {
    return showVirtualKeyboard;
  }
  
  /**
   * Sets if virtual keyboard will be shown.
   * 
   * @see #isVirtualKeyboardShown()
   * 
   * @param show If true virtual keyboard will be shown.
   */
  public final void setVirtualKeyboardShown(final boolean show) {
    // The cached field is set first. The change notification then runs reloadVirtualKeyboard,
    // which rereads it and calls onKeyboardShown.
    showVirtualKeyboard = show;
    setBooleanPreference("show_virtual_keyboard", show);
  }
  
  /**
   * Returns display mode of "not active" dialog.
   * 
   * @return Display mode parsed.
   */
  public final ConfirmationMode getNotActiveDialogMode() {
    return ConfirmationMode.parse(preferences.getString("show_not_active_dialog_mode", null));
  }
  
  /**
   * Sets display mode of "not active" dialog.
   * 
   * @param displayMode New display mode.
   */
  public final void setNotActiveDialogMode(final ConfirmationMode displayMode) {
    setStringPreference("show_not_active_dialog_mode", displayMode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns notification icon mode in effect.
   * 
   * @param context The context to use.
   * @return Notification icon mode according to the
   *         "show_notification_icon_mode" preference.
   */
  private static ActivationMode getNotificationIconMode(final Context context) {
    // Static and reads the default shared preferences directly, so it works without an AppSettings
    // instance.
    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return ActivationMode.parse(settings.getString("show_notification_icon_mode", context.getResources().getString(R.string.default_show_notification_icon_mode)));
  }
  
  /**
   * Returns true if notification icon is shown.
   * 
   * @param context Context to use.
   * 
   * @return True if notification icon is shown.
   */
  static boolean shouldShowNotificationIcon(final Context context) {
    boolean ret = true;

    final ActivationMode mode = getNotificationIconMode(context);
    // WHEN_SHOWING is treated like ALWAYS here. Only WHEN_NOT_ACTIVE depends on
    // KeyboardUtils.isDefaultImeActive.
    switch (mode) {
      case ALWAYS:
      case WHEN_SHOWING:
        break;
      case WHEN_NOT_ACTIVE:
        ret = !KeyboardUtils.isDefaultImeActive(context);
        break;
      case NEVER:
        ret = false;
        break;
      default:
        ret = false;
        break;
    }
    
    return ret;
  }
  
  /**
   * Returns mode of notification icon.
   * 
   * @return Mode of notification icon.
   */
  public final ActivationMode getNotificationIconModeValue() {
    return getNotificationIconMode(context);
  }
  
  /**
   * Toggles notification icon mode.
   * 
   * @param notificationIconMode Mode to use.
   */
  public final void setNotificationIconMode(final ActivationMode notificationIconMode) {
    setStringPreference("show_notification_icon_mode", notificationIconMode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns true if started at boot.
   * 
   * @param context The context to use.
   * @return True if started at boot.
   */
  static boolean shouldStartAtBoot(final Context context) {
    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getBoolean("start_at_boot", context.getResources().getBoolean(R.bool.default_start_at_boot));
  }
  
  /**
   * Returns true if secondary characters should be displayed on keys.
   * 
   * @return True if secondary characters should be displayed on keys.
   */
  public final boolean isSecondaryCharactersShown() {
    return preferences.getBoolean("show_secondary_characters", resources.getBoolean(R.bool.show_secondary_characters));
  }
  
  /**
   * Returns true if space bar icon should be shown.
   * 
   * @return True if space bar icon should be shown.
   */
  public final boolean isSpaceBarIconShown() {
    return preferences.getBoolean("show_space_bar_icon", resources.getBoolean(R.bool.show_space_bar_icon));
  }
  
  /**
   * Returns true: the shift key comes on at the start of a sentence. The keyboard offers no
   * setting for it.
   * 
   * @return True.
   */
  public final boolean isAutoCapitalizeEnabled() {
    return true;
  }
  
  /**
   * Returns true: quick fixes of typed words are made. The keyboard offers no setting for them.
   * 
   * @return True.
   */
  public final boolean isQuickFixesEnabled() {
    return true;
  }
  
  /**
   * Returns false: suggestions come from single words only. The keyboard offers no setting for
   * word pairs.
   * 
   * @return False.
   */
  public final boolean isBigramSuggestionsEnabled() {
    return false;
  }
  
  /**
   * Returns true if suggestions (candidate view) should be shown.
   * 
   * @return True if suggestions (candidate view) should be shown.
   */
  public final boolean isSuggestionsShown() {
    return preferences.getBoolean("show_suggestions", resources.getBoolean(R.bool.show_suggestions));
  }
  
  /**
   * Permanently enables suggestions
   * 
   * @see #isSuggestionsShown()
   */
  public final void enableSuggestions() {
    setBooleanPreference("show_suggestions", true);
  }
  
  /**
   * Returns how tool bar is displayed.
   * 
   * @return The display mode.
   */
  public final ScreenVisibilityMode getToolBarMode() {
    return ScreenVisibilityMode.parse(preferences.getString("show_tool_bar_mode", null));
  }
  
  /**
   * Sets display mode for tool bar.
   * 
   * @see #getToolBarMode()
   * 
   * @param mode New display mode.
   */
  public final void setToolBarMode(final ScreenVisibilityMode mode) {
    setStringPreference("show_tool_bar_mode", mode.toString().toLowerCase(Locale.ENGLISH));
  }
  
  /**
   * Returns the cached "show_when_using_hard_keyboard" preference.
   * @return True if the keyboard should be shown when using a hard keyboard.
   */
  public final boolean isTypingProtectionOnHardKeyboard() {
    return showWhenUsingHardKeyboard;
  }
  
  /**
   * Returns true if space bar width should be increased.
   * 
   * @return True if space bar width should be increased.
   */
  public final boolean isSpaceBarWidthIncreased() {
    return preferences.getBoolean("space_bar_increase_width", resources.getBoolean(R.bool.space_bar_increase_width));
  }
  
  /**
   * Returns the most speech results to offer ("speech_max_results", 1-25, SpeechMaxResultsPreference).
   * 
   * @return Maximum number of speech results.
   */
  public final int getSpeechMaxResults() {
    return preferences.getInt("speech_max_results", 10);
  }
  
  /**
   * Returns the translation access token kept for this session, or null.
   * 
   * @return Stored access token.
   */
  public final unnamed.AccessToken getStoredToken() {
    return storedToken;
  }
  
  /**
   * Keeps the translation access token for this session; null clears it.
   * 
   * @param token Access token, or null.
   */
  public final void setStoredToken(final unnamed.AccessToken token) {
    storedToken = token;
  }
  
  /**
   * Returns true if space should be inserted after each speech.
   * 
   * @return True if space should be inserted after each speech.
   */
  public final boolean isSpeechAutoSpaceEnabled() {
    return preferences.getBoolean("speech_auto_space", resources.getBoolean(R.bool.speech_auto_space));
  }
  
  /**
   * Returns true if speech input should be used continuously.
   * 
   * @return True if continuous speech input is enabled.
   */
  public final boolean isSpeechContinuous() {
    return preferences.getBoolean("speech_use_continuously", resources.getBoolean(R.bool.speech_use_continuously));
  }
  
  /**
   * Returns true if Google Voice Input will be used.
   * 
   * @return True or false according to user preference.
   */
  public final boolean isGoogleVoiceInputUsed() {
    return preferences.getBoolean("use_google_voice_input", resources.getBoolean(R.bool.use_google_voice_input));
  }
  
  /**
   * Sets if Google Voice Input should be used.
   * 
   * @param value If true Google Voice Input will be used.
   */
  public final void setGoogleVoiceInputUsed(final boolean value) {
    setBooleanPreference("use_google_voice_input", value);
  }
  
  /**
   * Returns true if a dialog asking if you want to use Google Voice Input for speech should be displayed.
   * 
   * @return True if dialog should be shown asking if you want to use Google Voice Input for speech.
   */
  public final boolean shouldShowGoogleVoiceInputDialog() {
    return preferences.getBoolean("show_use_google_voice_input_dialog", true);
  }
  
  /**
   * Turns off any further offers of Google Voice Input for speech.
   * 
   * @see #shouldShowGoogleVoiceInputDialog()
   */
  public final void dismissGoogleVoiceInputDialog() {
    setBooleanPreference("show_use_google_voice_input_dialog", false);
  }
  
  /**
   * Returns true if accents should be stripped when matching words.
   * @return True if accent stripping is enabled.
   */
  public final boolean isAccentStrippingEnabled() {
    return preferences.getBoolean("strip_accents", resources.getBoolean(R.bool.strip_accents));
  }
  
  /**
   * Returns the suggestion bar transparency.
   * 
   * @return Transparency of suggestion bar as value between 0 and 1.
   */
  public final float getSuggestionBarTransparency() {
    return getFloatPreference("suggestion_bar_transparency", resources.getInteger(R.integer.default_suggestion_bar_transparency) / 100f);
  }
  
  /**
   * Returns if suggestions are allowed for digits (keys).
   * 
   * @return True if suggestions are allowed for digits.
   */
  public final boolean isSuggestionsAllowDigitsCached() {
    return suggestionsAllowDigits;
  }
  
  /**
   * Returns true if suggestions are allowed for d-pad keypresses. Default is false.
   * 
   * @return True if suggestions are allowed for d-pad keypresses.
   */
  public final boolean isSuggestionsAllowDpad() {
    return preferences.getBoolean("suggestions_allow_dpad", false);
  }
  
  /**
   * Returns if candidates should be reshown.
   * 
   * @return True if candidates should be reshown.
   */
  public final boolean isSuggestionsReshowCached() {
    return suggestionsReshow;
  }
  
  /**
   * Returns position of suggestions (fraction).
   * 
   * @return The position (vertically) of the suggestions (fraction).
   */
  public final float getSuggestionsPosition() {
    final Configuration config = context.getResources().getConfiguration();
    
    // One position is stored per orientation and hard-keyboard state, built from the platform's
    // integer constants. Portrait (1) with the hard keyboard hidden (2) gives
    // "suggestions_position_1_2". The setter must build the key the same way.
    final String orientationKey = "suggestions_position_" + config.orientation + "_" + config.hardKeyboardHidden;
    
    // An absent key reads as 1, and stored values are clamped to 0-1 on read.
    float  ret = preferences.getFloat(orientationKey, 1);
    if (ret < 0) {
      ret = 0;
    } else if (ret > 1) {
      ret = 1;
    }
    
    return ret;
  }
  
  /**
   * Sets position of suggestions (fraction).
   * <i>Note:</i> Depends on current orientation. 
   * 
   * @param value New position of the suggestions (fraction).
   */
  public final void setSuggestionsPosition(final float value) {
    final Configuration config = context.getResources().getConfiguration();
    
    final String orientationKey = "suggestions_position_" + config.orientation + "_" + config.hardKeyboardHidden;
    // Stored unclamped; clamping happens only in getSuggestionsPosition.
    setFloatPreferenceRaw(orientationKey, value);
  }
  
  /**
   * Returns gesture sensitivity.
   * 
   * @return Gesture sensitivity threshold in pixels.
   */
  public final float getGestureSensitivity() {
    return gestureSensitivity;
  }
  
  /**
   * Returns actions for left swipe gesture.
   * 
   * @return Action for left swipe gesture.
   */
  public final String getSwipeLeftAction() {
    return preferences.getString("swipe_left_action", resources.getString(R.string.default_swipe_left_action));
  }
  
  /**
   * Returns actions for right swipe gesture.
   * 
   * @return Action for right swipe gesture.
   */
  public final String getSwipeRightAction() {
    return preferences.getString("swipe_right_action", resources.getString(R.string.default_swipe_right_action));
  }
  
  /**
   * Returns actions for up swipe gesture.
   * 
   * @return Action for up swipe gesture.
   */
  public final String getSwipeUpAction() {
    return preferences.getString("swipe_up_action", resources.getString(R.string.default_swipe_up_action));
  }
  
  /**
   * Returns actions for down swipe gesture.
   * 
   * @return Action for down swipe gesture.
   */
  public final String getSwipeDownAction() {
    return preferences.getString("swipe_down_action", resources.getString(R.string.default_swipe_down_action));
  }
  
  /**
   * Returns true if T9 is active for requested editor type.
   * 
   * @param editorInfo The currently opened editor.
   * @return True if T9 should be used for requested editor type.
   * 
   * @see #setT9ActiveFor(EditorInfo, boolean)
   */
  public final boolean isT9ActiveFor(final EditorInfo editorInfo) {
    boolean defaultValue = false;
    String key;
    
    final int inputType = editorInfo.inputType;
    // The URI variation is tested before the email one, so an input type with both bits uses the
    // URI key. T9 defaults to off for URI and email fields and to on for everything else.
    if ((inputType & EditorInfo.TYPE_TEXT_VARIATION_URI) != 0) {
      key = "t9_active" + "_uri";
    } else if ((inputType & EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) != 0) {
      key = "t9_active" + "_email";
    } else {
      defaultValue = true;
      key = "t9_active";
    }
    
    return preferences.getBoolean(key, defaultValue);
  }
  
  /**
   * Sets if T9 should be active for requested editor.
   * 
   * @param editorInfo The currently opened editor.
   * @param on If true is T9 set active for editor type.
   * 
   * @see #isT9ActiveFor(EditorInfo)
   */
  public final void setT9ActiveFor(final EditorInfo editorInfo, final boolean on) {
    // Key selection must match isT9ActiveFor exactly, or a value would be written under a key the
    // getter never reads.
    String key = "t9_active";
    
    final int inputType = editorInfo.inputType;
    if ((inputType & EditorInfo.TYPE_TEXT_VARIATION_URI) != 0) {
      key = "t9_active" + "_uri";
    } else if ((inputType & EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) != 0) {
      key = "t9_active" + "_email";
    }
    
    setBooleanPreference(key, on);
  }
  
  /**
   * Returns tap timeout as a millisecond value.
   * 
   * @return Tap timeout in milliseconds (250 is minimum value).
   */
  public final int getTapTimeout() {
    final float factor = getFloatPreference("tap_timeout", resources.getInteger(R.integer.default_tap_timeout) / 100f);
    final int base = 250;
    final int max = 750;
    // A factor of 0-1 maps to 250-1000 ms. A stored 40 gives round(0.4 × 750) + 250 = 550 ms.
    return Math.round(factor * max) + base;
  }
  
  /**
   * Returns the theme source in effect. If no theme has been chosen this method will return null.
   * 
   * @return The theme source, or null if no source has been chosen.
   */
  public final Skin getThemeSource() {
    return themeSource;
  }
  
  /**
   * Sets the theme source.
   * 
   * @param skin The skin to apply.
   * 
   * @see #getThemeSource()
   */
  public final void setThemeSource(final Skin skin) {
    themeSource = skin;
    
    // Save theme key along with the current time.
    final String themeSourceKey = skin != null ? skin.getKey() : null;
    if (themeSourceKey != null && themeSourceKey.length() != 0) {
      // The current time is appended so the stored string differs on every save. SharedPreferences
      // notifies listeners only on a real change, so choosing the same skin again still runs
      // reloadThemeSource.
      setStringPreference("theme_source", themeSourceKey + ":" + System.currentTimeMillis());
    } else {
      // A null skin, or a skin with a null or empty key, removes the entry, which
      // reloadThemeSource reads back as a null theme.
      preferences.edit().remove("theme_source").commit();
    }
  }
  
  /**
   * Returns the duration of toasts in milliseconds.
   * 
   * @return Toast duration in milliseconds.
   */
  public final int getToastDuration() {
    final int absolute = getClampedIntPreference("toast_duration", resources.getInteger(R.integer.toast_duration));
    
    final int base = 1000;
    final int max = 1000;
    // 0-100 maps to 1000-2000 ms, so 50 gives 1500 ms. Values outside 0-100 are clamped first.
    return Math.round(absolute / 100f * max) + base;
  }
  
  /**
   * Returns identifiers of disabled toolbar buttons.
   * 
   * @return Disabled button identifiers.
   */
  public final List<String> getToolBarDisabledButtons() {
    List<String> ret;
    
    final String value = preferences.getString("tool_bar_disabled_buttons", null);
    // null and "" both give an immutable empty list, while stored text gives a new mutable list.
    // StringTokenizer skips empty tokens, so "a,,b" gives [a, b], and each entry is trimmed.
    if (value == null || value.length() == 0) {
      ret = Collections.emptyList();
      
    } else {
      ret = new LinkedList<String>();
      
      final StringTokenizer tokenizer = new StringTokenizer(value, ",");
      while (tokenizer.hasMoreTokens()) {
        final String button = tokenizer.nextToken().trim();
        ret.add(button);
      }
    }
    
    return ret;
  }
  
  /**
   * Sets which toolbar buttons should be disabled (hidden).
   * 
   * @param buttons Buttons to disable.
   */
  public final void setToolBarDisabledButtons(final Collection<String> buttons) {
    final TextBuilder valueBuilder = TextBuilder.obtain();
    // Entries are joined with ',' and no escaping, so identifiers must not contain commas or they
    // split on read. An empty collection stores "".
    for (final String button : buttons) {
      if (valueBuilder.length() > 0) {
        valueBuilder.append(',');
      }
      valueBuilder.append(button);
    }
    
    final String value = valueBuilder.toString();
    // The string is taken before the builder is released, and every obtain here is paired with a
    // release.
    TextBuilder.recycle(valueBuilder);
    
    setStringPreference("tool_bar_disabled_buttons", value);
  }
  
  /**
   * Returns the height of the tool bar.
   * 
   * @return Height of tool bar as a fraction.
   */
  public final float getToolBarHeight() {
    // Stored as an integer percentage and not clamped, so 25 reads as 0.25.
    return preferences.getInt("tool_bar_height", resources.getInteger(R.integer.default_tool_bar_height)) / 100f;
  }

  /**
   * Returns the display order of the toolbar buttons.
   * 
   * @return Ordered identifiers.
   */
  public final List<String> getToolBarOrder() {
    List<String> ret;
    
    final String value = preferences.getString("tool_bar_order", null);
    // Same parsing rules as getToolBarDisabledButtons: null or "" gives an immutable empty list,
    // empty tokens are skipped and entries are trimmed.
    if (value == null || value.length() == 0) {
      ret = Collections.emptyList();
      
    } else {
      ret = new LinkedList<String>();
      
      final StringTokenizer tokenizer = new StringTokenizer(value, ",");
      while (tokenizer.hasMoreTokens()) {
        final String button = tokenizer.nextToken().trim();
        ret.add(button);
      }
    }
    
    return ret;
  }
  
  /**
   * Sets the current order of toolbar buttons.
   * 
   * @param order New ordered collection.
   */
  public final void setToolBarOrder(final Collection<String> order) {
    final TextBuilder valueBuilder = TextBuilder.obtain();
    // Same joining rule as setToolBarDisabledButtons: identifiers must not contain commas.
    for (final String button : order) {
      if (valueBuilder.length() > 0) {
        valueBuilder.append(',');
      }
      valueBuilder.append(button);
    }
    
    final String value = valueBuilder.toString();
    TextBuilder.recycle(valueBuilder);
    
    setStringPreference("tool_bar_order", value);
  }
  
  /**
   * Returns true if arrow keys should be shown in toolbar.
   * 
   * @return True if arrow keys should be shown in toolbar.
   */
  public final boolean isToolBarShowingArrows() {
    return preferences.getBoolean("tool_bar_show_arrows", context.getResources().getBoolean(R.bool.tool_bar_show_arrows));
  }
  
  /**
   * Returns how traces are applied.
   * 
   * @return How traces are applied.
   */
  public final SuggestionMode getTraceMode() {
    return SuggestionMode.fromName(preferences.getString("trace_mode", resources.getString(R.string.default_trace_mode)));
  }
  
  /**
   * Sets trace mode for glide typing.
   * 
   * @param traceMode New trace mode.
   */
  public final void setTraceMode(final SuggestionMode traceMode) {
    setStringPreference("trace_mode", traceMode.toString().toLowerCase(Locale.ENGLISH));
  }

  /**
   * Returns the typing protection duration in milliseconds.
   * 
   * @return Typing protection duration in milliseconds.
   * 
   * @see #isTypingProtectionEnabled()
   */
  public final int getTypingProtectionDuration() {
    return typingProtectionDuration;
  }
  
  /**
   * Returns true if typing protection is enabled and at least one of its options is checked.
   * 
   * @return True if typing protection is in effect.
   */
  public final boolean isTypingProtectionEnabled() {
    return typingProtectionEnabled;
  }

  /**
   * Set to true if typing protection should be enabled.
   * 
   * @param typingProtectionEnabled True to enable typing protection.
   */
  public final void setTypingProtectionEnabled(final boolean typingProtectionEnabled) {
    // No cached field changes here. typingProtectionEnabled follows only after the change
    // notification has run reloadTypingProtection.
    setBooleanPreference("typing_protection_enabled", typingProtectionEnabled);
  }
  
  /**
   * If true any of the typing protection checkboxes is checked.
   * 
   * @return True if any of the typing protection checkboxes is checked.
   */
  public final boolean isAnyTypingProtectionOn() {
    return anyTypingProtection;
  }
  
  /**
   * If true language layout should always take precedence.
   * 
   * @return True if language layout should always take precedence.
   */
  public final boolean isDictionaryKeyboardLayoutUsed() {
    return preferences.getBoolean("use_dictionary_keyboard_layout", false);
  }
  
  /**
   * Clears the "use_dictionary_keyboard_layout" preference.
   */
  public final void clearDictionaryKeyboardLayout() {
    setBooleanPreference("use_dictionary_keyboard_layout", false);
  }
  
  /**
   * Returns vertical correction for touch events in pixels.
   * 
   * @return Vertical correction for touch events in pixels.
   */
  public final int getVerticalCorrection() {
    // The resource default applies only when the key is absent; a stored 0 is honoured.
    return !preferences.contains("vertical_correction") ? resources.getDimensionPixelOffset(R.dimen.verticalCorrection) : preferences.getInt("vertical_correction", 0);
  }

  /**
   * Sets vertical correction for touch events in pixels.
   * 
   * @param verticalCorrection The verticalCorrection to set.
   * 
   * @see #getVerticalCorrection()
   */
  public final void setVerticalCorrection(final int verticalCorrection) {
    setIntPreference("vertical_correction", verticalCorrection);
  }
  
  /**
   * Returns true if space should be added when a word is traced.
   * 
   * @return True if space should be added when a word is traced.
   */
  public final boolean isWordTracingAutoSpace() {
    return preferences.getBoolean("word_tracing_auto_space", resources.getBoolean(R.bool.word_tracing_auto_space));
  }

  /**
   * Returns true if trail should be shown when a word is traced.
   * 
   * @return True if trail should be shown when a word is traced.
   */
  public final boolean isWordTracingTrailShown() {
    return preferences.getBoolean("word_tracing_show_trail", true);
  }
  
  /**
   * Returns length of word tracing trail.
   * 
   * @return Length of word tracing trail.
   */
  public final int getWordTracingTrailLength() {
    final float density = resources.getDisplayMetrics().density;
    // Both bounds are rounded to whole pixels. With density 2 the trail spans 20-100 px, and the
    // default factor 0.5 gives round(80 × 0.5) + 20 = 60 px.
    final int base = (int) (10 * density + 0.5f);
    final int baseMax = (int) (density * 50 + 0.5f);
    
    final float factor = getFloatPreference("word_tracing_trail_length", 0.5f);
    
    return (int) ((baseMax - base) * factor + 0.5f) + base;
  }
  
  /**
   * Returns current zoom level as an integer percentage value.
   * 
   * @return Zoom level between 100 and 300%.
   */
  public final int getZoomPercent() {
    return zoomPercent;
  }

  /**
   * Sets the zoom level (percentage value).
   * 
   * @param percent New percent value, will be clipped to interval 100-300%.
   */
  public final void setZoomPercent(final int percent) {
    // The clamped value is what gets stored, so this setter never writes a zoom outside 100-300.
    zoomPercent = clampZoom(percent);
    setIntPreference("zoom_percent", zoomPercent);
  }
  
  /**
   * Returns language to translate from.
   * 
   * @return Language to translate from.
   */
  public final String getTranslateFromLanguage() {
    return preferences.getString("translate_from_language", null);
  }
  
  /**
   * Sets language to translate from.
   * 
   * @param fromLanguage Code for language to translate from.
   */
  public final void setTranslateFromLanguage(final String fromLanguage) {
    setStringPreference("translate_from_language", fromLanguage);
  }
  
  /**
   * Returns language to translate to.
   * 
   * @return Language to translate to.
   */
  public final String getTranslateToLanguage() {
    return preferences.getString("translate_to_language", null);
  }
  
  /**
   * Sets language to translate to.
   * 
   * @param toLanguage Code for language to translate to.
   */
  public final void setTranslateToLanguage(final String toLanguage) {
    setStringPreference("translate_to_language", toLanguage);
  }
  
  /**
   * Clears all preferences except the associated name, the trial import flag and the theme source.
   */
  public final void clearAllPreferences() {
    final SharedPreferences.Editor editor = preferences.edit();
    
    try {
      // Every declared field of PreferenceKeys is read as a static String. A field that is not
      // static, or not a String, makes the loop stop there. Removals queued before it are still
      // committed below.
      final Field[] preferenceKeys = PreferenceKeys.class.getDeclaredFields();
      for (final Field keyField : preferenceKeys) {
        final String key = (String) keyField.get(null);
        
        // Three keys survive a reset: the associated name, the trial-import flag (so the import
        // does not run again) and the saved theme.
        if (key.equals("associated_name")) {
          // Don't remove value.
          
        } else if (key.equals("loaded_trial_preferences")) {
          // Don't clear this one!
          
        } else if (key.equals("theme_source")) {
          // Keep theme saved.
          
        } else {
          editor.remove(key);
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    
    // Each removed key that held a value is reported to onSharedPreferenceChanged, which reloads
    // the affected cached fields with their defaults.
    editor.commit();
  }
  
  @Override
  @SuppressWarnings("deprecation")
  public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
    // Each branch only refreshes state derived from its own key. The multicast onItemChosen call
    // at the end runs for every key, including those with no branch here. It runs after the
    // branch, so listeners already see the updated cached values.
    if (key.equals("animation_type")) {
      if (inputService != null) {
        inputService.setWindowAnimations(inputService.getDefaultWindowAnimations());
      }
      
    } else if (key.equals("capitalize_keys")) {
      reloadCapitalizeMode();
      
    } else if (key.equals("compact_mode")) {
      reloadCompactMode();
      
    } else if (key.equals("compact_numbers")) {
      reloadCompactNumbers();
      
    } else if (key.equals("contacts_in_dictionary")) {
      reloadContactsInDictionary();
      
    } else if (key.equals("dictionary") ||
               key.equals("use_dictionary_keyboard_layout"))  {
      if (inputService != null) {
        inputService.reloadDictionary();
      }
      
    } else if (key.equals("typing_protection_enabled") ||
               key.equals("disable_enter_key_while_typing") ||
               key.equals("disable_hard_keys_while_typing") ||
               key.equals("disable_toolbar_while_typing") ||
               key.equals("disable_t9_key_while_typing") ||
               key.equals("disable_other_modifiers_while_typing") ||
               key.equals("disable_arrow_keys_while_typing") ||
               key.equals("disable_gestures_while_typing") ||
               key.equals("disable_shift_key_while_typing")) {
      
      // Any one of these switches recomputes every typing protection flag together, because the
      // master switch and the individual options combine in reloadTypingProtection.
      reloadTypingProtection();
      
    } else if (key.equals("word_replacements")) {
      reloadWordReplacements();
      
    } else if (key.equals("enter_key_long_mode")) {
      reloadEnterKeyLongMode();
      
    } else if (key.equals("enter_key_mode")) {
      reloadEnterKeyMode();
      
    } else if (key.equals("gesture_sensitivity")) {
      reloadGestureSensitivity();
      
    } else if (key.equals("key_height") ||
               key.equals("key_height_landscape") ||
               key.equals("key_height_landscape_use_default") ||
               key.equals("keyboard_height") ||
               key.equals("keyboard_height_landscape")) {
      
      // Legacy and current height keys trigger the same refresh, since getKeyboardHeight may read
      // either.
      refreshKeyboardHeight();
      
    } else if (key.equals("key_previews")) {
      reloadKeyPreviewMode();
      
    } else if (key.equals("long_press_duration")) {
      reloadLongPressDuration();
      
    } else if (key.equals("max_suggestions") ||
               key.equals("max_suggestions_compact") ||
               key.equals("max_suggestions_compact_use_default")) {
      if (inputService != null) {
        inputService.h().updateMaxMatches();
      }
      
    } else if (key.equals("multi_touch")) {
      reloadMultiTouch();
      
    } else if (key.equals("preferred_words_enabled")) {
      reloadPreferredWords();
      
    } else if (key.equals("show_arrow_keys_mode")) {
      if (inputService != null) {
        inputService.m();
        inputService.updateArrowKeyboard();
      }
      
    } else if (key.equals("show_digit_keys_mode")) {
      if (inputService != null) {
        inputService.m();
        
      }
      
    } else if (key.equals("show_virtual_keyboard")) {
      reloadVirtualKeyboard();
      
    } else if (key.equals("show_space_bar_icon")) {
      reloadSpaceBarIcon();
      
    } else if (key.equals("show_tool_bar_mode")) {
      reloadToolBarMode();
      
    } else if (key.equals("show_when_using_hard_keyboard")) {
      reloadHardKeyboardSuggestions();
      
    } else if (key.equals("space_bar_increase_width")) {
      if (inputService != null) {
        inputService.m();
      }
      
    } else if (key.equals("suggestion_bar_transparency")) {
      if (inputService != null && inputService.candidateView != null) {
        inputService.candidateView.refreshCandidates();
      }
      
    } else if (key.equals("suggestions_allow_digits")) {
      reloadSuggestionsAllowDigits();
      
    } else if (key.equals("suggestions_reshow")) {
      reloadSuggestionsReshow();
      
    } else if (key.equals("theme_source")) {
      reloadThemeSource();
      
    } else if (key.equals("tool_bar_order")) {
      if (inputService != null) {
        if (inputService.toolBar != null) {
          inputService.toolBar.reloadButtons();
        }
        
        inputService.updateViewVisibility();
      }
      
    } else if (key.equals("tool_bar_disabled_buttons")) {
      if (inputService != null) {
        if (inputService.toolBar != null) {
          inputService.toolBar.reloadButtons();
        }
        
        inputService.updateViewVisibility();
      }
      
    } else if (key.equals("tool_bar_height")) {
      if (inputService != null && inputService.toolBar != null) {
        inputService.toolBar.requestLayout();
      }
      
    } else if (key.equals("tool_bar_show_arrows")) {
      // Nothing to update here.
      
    } else if (key.equals("typing_protection_duration")) {
      reloadTypingProtectionDuration();
      
    } else if (key.equals("zoom_percent")) {
      reloadZoomPercent();
      
    } else if (key.equals("arrow_key_height") ||
        key.equals("arrow_keys_position_landscape") ||
        key.equals("arrow_keys_position_portrait")) {
      if (inputService != null) {
        inputService.updateArrowKeyboard();
      }
      
    } else if (key.equals("camera_mode") ||
               key.equals("editor_transparency")) {
      if (inputService != null) {
        inputService.updateCameraOverlay();
      }
      
    } else if (key.equals("sound_on") ||
               key.equals("vibrate_on")) {
      if (inputService != null) {
        inputService.updateFeedback();
      }
      
    } else if (key.equals("ui_style_dialog")) {
      if (inputService != null) {
        inputService.hideMessage();
      }
      
    }
    
    ((ItemChosenListener)listeners.getProxy()).onItemChosen(this, key);
  }
  
  @Override
  protected void finalize() {
    preferences.unregisterOnSharedPreferenceChangeListener(this);
  }
  
  /**
   * Reads a percentage stored as integer and returns it as a fraction.
   * 
   * @param key The key for the float value.
   * @return Parsed value in case of success (stored value from persistent storage), else default value.
   * 
   * @see #setFloatPreference(String, float)
   */
  private float getFloatPreference(final String key, final float defaultValue) {
    float ret = defaultValue;
    
    // Fractions are stored as integer percentages. Integer.MIN_VALUE means "not stored", so only
    // an absent key falls back to defaultValue. A stored value outside 0-100 is clamped: 135 reads
    // as 1.0 and -20 reads as 0.0. The key must have been written as an int, because
    // SharedPreferences.getInt throws ClassCastException on a float stored under the same key.
    final int intValue = preferences.getInt(key, Integer.MIN_VALUE);
    if (intValue != Integer.MIN_VALUE) {
      ret = intValue / 100f;
      if (ret < 0) {
        ret = 0;
      } else if (ret > 1) {
        ret = 1;
      }
    }
    
    return ret;
  }
  
  /**
   * Saves a fraction for requested key as an integer percentage.
   * 
   * @param key The key for which to store the float value.
   * @param value The zero to one (inclusive) to store.
   * 
   * @see #getFloatPreference(String, float)
   */
  final void setFloatPreference(final String key, final float value) {
    float clamped = value;
    if (clamped < 0) {
      clamped = 0;
    } else if (clamped > 1) {
      clamped = 1;
    }
    
    // Rounds half up to the nearest percent: 0.456 is stored as 46 and 0.004 as 0. Out-of-range
    // input is clamped first, so the stored int always lies in 0-100.
    setIntPreference(key, (int) (100 * clamped + 0.5f));
  }
  
  /**
   * Performs clipping of integer (0-100 interval) as it is used as a general floating point value within the preferences.
   * 
   * @param key The key.
   * @param defaultPercentValue The default percentage value to use if no value was saved previously.
   * @return The percent value, clamped if need be.
   */
  private int getClampedIntPreference(final String key, final int defaultPercentValue) {
    final int percentValue = preferences.getInt(key, defaultPercentValue);
    return percentValue < 0 ? 0 : (percentValue > 100 ? 100 : percentValue);
  }
  
  /**
   * Reads float preference value for specified key, clamped to 0-1.
   * 
   * @param key The key for the float value.
   * @return Stored value clamped to 0-1, or 0.5 if no value is stored.
   * 
   * @see #setClampedFloatPreference(String, float)
   */
  private float getFloatPreferenceDefault(final String key) {
    // This reads a real float, unlike getFloatPreference, which reads an int percentage. The two
    // groups of keys must never be mixed, since reading a value with the wrong typed getter throws
    // ClassCastException. An absent key reads as 0.5 and stored values are clamped, so 1.3 reads
    // as 1.0.
    final float ret = preferences.getFloat(key, 0.5f);
    return ret < 0 ? 0 : (ret > 1 ? 1 : ret);
  }
  
  /**
   * Saves float value for requested key, clamped to 0-1.
   * 
   * @param key The key for which to store the float value.
   * @param value The zero to one (inclusive) to store.
   * 
   * @see #getFloatPreferenceDefault(String)
   */
  private void setClampedFloatPreference(final String key, final float value) {
    float clamped = value;
    if (clamped < 0) {
      clamped = 0;
    } else if (clamped > 1) {
      clamped = 1;
    }
    
    setFloatPreferenceRaw(key, clamped);
  }
  
  /**
   * Sets boolean for requested key in shared preferences.
   * 
   * @param key The key to store under.
   * @param value The value to store.
   */
  private void setBooleanPreference(final String key, final boolean value) {
    // commit writes synchronously. Registered listeners, including this class, are notified only
    // when the value actually changed, and that notification is what refreshes the cached fields.
    preferences.edit().putBoolean(key, value).commit();
  }
  
  /**
   * Sets float for requested key in shared preferences.
   * 
   * @param key The key to store under.
   * @param value The value to store.
   */
  private void setFloatPreferenceRaw(final String key, final float value) {
    preferences.edit().putFloat(key, value).commit();
  }
  
  /**
   * Sets integer for requested key in shared preferences.
   * 
   * @param key The key to store under.
   * @param value The value to store.
   */
  private void setIntPreference(final String key, final int value) {
    preferences.edit().putInt(key, value).commit();
  }
  
  /**
   * Saves string for requested key.
   * 
   * @param key The key to store under.
   * @param value The value to store.
   */
  final void setStringPreference(final String key, final String value) {
    preferences.edit().putString(key, value).commit();
  }
  
  /**
   * Loads {@link #capitalizeMode} from the "capitalize_keys" preference.
   */
  private void reloadCapitalizeMode() {
    // valueOf needs the stored text, uppercased with Locale.ENGLISH, to match a constant name
    // exactly. Any other text throws IllegalArgumentException and aborts the reload in progress.
    capitalizeMode = AutoCapitalization.valueOf(preferences.getString("capitalize_keys", resources.getString(R.string.default_capitalize_keys_setting)).toUpperCase(Locale.ENGLISH));
  }
  
  /**
   * Call this when "compact_mode" was updated.
   */
  private void reloadCompactMode() {
    if (inputService != null) {
      inputService.m();
    }
  }
  
  /**
   * Call this when "compact_numbers" was updated.
   */
  private void reloadCompactNumbers() {
    if (inputService != null) {
      inputService.m();
    }
  }
  
  /**
   * Applies "contacts_in_dictionary" to dictionary in use.
   */
  private void reloadContactsInDictionary() {
    // The value is read even without a service but applied only when one is attached. reloadAll
    // applies it again whenever a service is attached.
    final boolean contactsInDictionary = preferences.getBoolean("contacts_in_dictionary", true);
    if (inputService != null) {
      inputService.h().setContactsEnabled(contactsInDictionary);
    }
  }
  
  /**
   * Sets the typing protection fields according to the "disable_*_while_typing"
   * preferences and "typing_protection_enabled".
   */
  private void reloadTypingProtection() {
    // anyTypingProtection reflects the individual options before the master switch is applied.
    // Only the disable flags are cleared below when protection is off; this one keeps its value.
    anyTypingProtection = false;
    
    disableArrowKeysWhileTyping = preferences.getBoolean("disable_arrow_keys_while_typing", resources.getBoolean(R.bool.disable_arrow_keys_while_typing));
    anyTypingProtection |= disableArrowKeysWhileTyping;
    
    disableEnterKeyWhileTyping = preferences.getBoolean("disable_enter_key_while_typing", resources.getBoolean(R.bool.disable_enter_key_while_typing));
    anyTypingProtection |= disableEnterKeyWhileTyping;
    
    disableGesturesWhileTyping = preferences.getBoolean("disable_gestures_while_typing", resources.getBoolean(R.bool.disable_gestures_while_typing));
    anyTypingProtection |= disableGesturesWhileTyping;
    
    disableHardKeysWhileTyping = preferences.getBoolean("disable_hard_keys_while_typing", resources.getBoolean(R.bool.disable_hard_keys_while_typing));
    anyTypingProtection |= disableHardKeysWhileTyping;
    
    disableOtherModifiersWhileTyping = preferences.getBoolean("disable_other_modifiers_while_typing", resources.getBoolean(R.bool.disable_other_modifiers_while_typing));
    anyTypingProtection |= disableOtherModifiersWhileTyping;
    
    disableShiftKeyWhileTyping = preferences.getBoolean("disable_shift_key_while_typing", resources.getBoolean(R.bool.disable_shift_key_while_typing));
    anyTypingProtection |= disableShiftKeyWhileTyping;
    
    disableT9KeyWhileTyping = preferences.getBoolean("disable_t9_key_while_typing", resources.getBoolean(R.bool.disable_t9_key_while_typing));
    anyTypingProtection |= disableT9KeyWhileTyping;
    
    disableToolbarWhileTyping = preferences.getBoolean("disable_toolbar_while_typing", resources.getBoolean(R.bool.disable_toolbar_while_typing));
    anyTypingProtection |= disableToolbarWhileTyping;
    
    // Protection counts as enabled only when the master switch is on and at least one option is
    // checked.
    typingProtectionEnabled = anyTypingProtection && preferences.getBoolean("typing_protection_enabled", resources.getBoolean(R.bool.typing_protection_enabled));
    
    // With protection off every option reads as false, so the getters never report a disabled part
    // while protection is inactive.
    if (!typingProtectionEnabled) {
      disableArrowKeysWhileTyping = false;
      disableEnterKeyWhileTyping = false;
      disableGesturesWhileTyping = false;
      disableHardKeysWhileTyping = false;
      disableOtherModifiersWhileTyping = false;
      disableShiftKeyWhileTyping = false;
      disableT9KeyWhileTyping = false;
      disableToolbarWhileTyping = false;
    }
    
    // This step only re-enables the parts whose option is now off and never disables anything. It
    // runs only once a keyboard view exists.
    if (inputService != null && inputService.keyboardView != null) {
      if (!disableArrowKeysWhileTyping && inputService.arrowKeyboardView != null) {
        inputService.arrowKeyboardView.setEnabled(true);
      }
      
      // Key codes: 10 enter, -1 shift, -1000 T9.
      if (!disableEnterKeyWhileTyping) {
        inputService.keyboardView.setKeyEnabledByCode(10, true);
      }
      
      if (!disableOtherModifiersWhileTyping) {
        inputService.setModeKeyEnabled(true);
      }
      
      if (!disableShiftKeyWhileTyping) {
        inputService.keyboardView.setKeyEnabledByCode(-1, true);
      }
      
      if (!disableT9KeyWhileTyping) {
        inputService.keyboardView.setKeyEnabledByCode(-1000, true);
      }
      
      if (!disableToolbarWhileTyping) {
        inputService.toolBar.setEnabled(true);
      }
    }
  }
  
  /**
   * @see #wordReplacements
   */
  private void reloadWordReplacements() {
    wordReplacements = preferences.getBoolean("word_replacements", true);
    if (inputService != null) {
      inputService.h().setDecoderEnabled(wordReplacements);
    }
  }
  
  /**
   * Loads {@link #enterKeyLongMode} from the "enter_key_long_mode" preference.
   */
  private void reloadEnterKeyLongMode() {
    // Same rule as the capitalize mode: unknown stored text throws IllegalArgumentException.
    enterKeyLongMode = EnterKeyMode.valueOf(preferences.getString("enter_key_long_mode", resources.getString(R.string.enter_key_long_mode)).toUpperCase(Locale.ENGLISH));
  }

  /**
   * Loads {@link #enterKeyMode} and updates the keyboard view's action key.
   * 
   * @see EnterKeyMode
   */
  private void reloadEnterKeyMode() {
    // Same valueOf rule. The keyboard view is updated only when both a service and its keyboard
    // view exist.
    enterKeyMode = EnterKeyMode.valueOf(preferences.getString("enter_key_mode", resources.getString(R.string.enter_key_mode)).toUpperCase(Locale.ENGLISH));
    
    if (inputService != null) {
      final CustomLatinKeyboardView keyboardView = inputService.keyboardView;
      if (keyboardView != null) {
        if (!keyboardView.updateReturnKeyIcon()) {
          keyboardView.resetActionKey();
        }
      }
    }
  }
  
  /**
   * @see #gestureSensitivity
   */
  private void reloadGestureSensitivity() {
    // The bounds are 3 and 6 inches converted to pixels for this display, and a higher preference
    // gives a smaller threshold. At 160 dpi the minimum is 480 px and the maximum 960 px. A
    // preference of 50 gives 960 - 480 × 0.5 = 720 px, 100 gives 480 px and 0 gives 960 px.
    final float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 3, context.getResources().getDisplayMetrics());
    final float max = min * 2;
    gestureSensitivity = max - (max - min) * (preferences.getInt("gesture_sensitivity", 50) / 100f);
  }
  
  /**
   * Applies changed keyboard height settings to the input service.
   */
  private void refreshKeyboardHeight() {
    if (inputService != null) {
      inputService.updateColumnWidths();
    }
  }
  
  /**
   * Loads {@link #keyPreviewMode} from {@link #getPreferences()}.
   */
  private void reloadKeyPreviewMode() {
    // Same valueOf rule as the other enum-backed settings.
    keyPreviewMode = KeyPreviewMode.valueOf(preferences.getString("key_previews", resources.getString(R.string.default_key_preview_setting)).toUpperCase( Locale.ENGLISH ) );
  }
  
  /**
   * @see #longPressDuration
   */
  private void reloadLongPressDuration() {
    final int percentValue = preferences.getInt("long_press_duration", resources.getInteger(R.integer.default_long_press_duration));
    // 0-100 maps to 300-1500 ms, so 50 gives 900 ms. The input is not clamped: 150 gives 2100 ms
    // and -25 gives 0 ms.
    longPressDuration = Math.round(percentValue / 100f * 1200) + 300;
  }
  
  /**
   * @see #multiTouch
   */
  private void reloadMultiTouch() {
    // Hardware detection runs only when no "multi_touch" value is stored and the platform is Froyo
    // or later. A stored value always overrides detection. Older platforms use the resource
    // default.
    if (!preferences.contains("multi_touch") && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
      final PackageManager packageManager = context.getPackageManager();
      
      boolean ret = false;
      
      try {
        // Unlike the other reflective lookups in this class, a failure here is rethrown as
        // RuntimeException, so the whole reload fails instead of continuing.
        final Method hasSystemFeatureMethod = PackageManager.class.getMethod("hasSystemFeature", String.class);
        ret = (Boolean) hasSystemFeatureMethod.invoke(packageManager, "android.hardware.touchscreen.multitouch.distinct");
      } catch (final Exception e) {
        throw new RuntimeException(e);
      }
      
      multiTouch = ret;
      
    } else {
      multiTouch = preferences.getBoolean("multi_touch", resources.getBoolean(R.bool.multi_touch));
    }
  }
  
  /**
   * Applies "preferred_words_enabled" to the suggestion manager.
   */
  private void reloadPreferredWords() {
    if (inputService != null) {
      inputService.h().setAutoCorrectEnabled(preferences.getBoolean("preferred_words_enabled", resources.getBoolean(R.bool.preferred_words)));
    }
  }
  
  /**
   * @see #showVirtualKeyboard
   * @see #inputService
   */
  private void reloadVirtualKeyboard() {
    showVirtualKeyboard = preferences.getBoolean("show_virtual_keyboard", resources.getBoolean(R.bool.show_virtual_keyboard));
    if (inputService != null) {
      inputService.updateLayout();
    }
  }

  /**
   * Evaluates space bar (if shown) when the preference for space bar icon is modified.
   */
  private void reloadSpaceBarIcon() {
    if (inputService != null) {
      inputService.m();
    }
  }
  
  /**
   * @see ScreenVisibilityMode
   */
  private void reloadToolBarMode() {
    if (inputService != null) {
      inputService.refreshLayout();
    }
  }
  
  /**
   * @see #showWhenUsingHardKeyboard
   */
  private void reloadHardKeyboardSuggestions() {
    showWhenUsingHardKeyboard = preferences.getBoolean("show_when_using_hard_keyboard", true);
  }

  /**
   * Updates {@link #suggestionsAllowDigits}, depending on "suggestions_allow_digits".
   */
  private void reloadSuggestionsAllowDigits() {
    suggestionsAllowDigits = preferences.getBoolean("suggestions_allow_digits", resources.getBoolean(R.bool.suggestions_allow_digits));
  }

  /**
   * @see #suggestionsReshow
   */
  private void reloadSuggestionsReshow() {
    suggestionsReshow = preferences.getBoolean("suggestions_reshow", resources.getBoolean(R.bool.suggestions_reshow));
  }

  /**
   * @see #themeSource
   */
  private void reloadThemeSource() {
    final String value = preferences.getString("theme_source", null);
    // Skin.fromKey receives the full stored text, including the ":" and time suffix written by
    // setThemeSource. An absent entry gives null.
    themeSource = value != null ? Skin.fromKey(context, value) : null;
    
    if (inputService != null) {
      inputService.applyTheme();
    }
  }
  
  /**
   * @see #typingProtectionDuration
   */
  private void reloadTypingProtectionDuration() {
    final int percentValue = preferences.getInt("typing_protection_duration", resources.getInteger(R.integer.default_typing_protection_duration));
    // Same mapping as the long press duration: 0 gives 300 ms, 50 gives 900 ms and 100 gives 1500
    // ms. It is not clamped.
    typingProtectionDuration = Math.round(percentValue / 100f * 1200) + 300;
  }

  /**
   * @see #zoomPercent
   */
  private void reloadZoomPercent() {
    // Defaults to 100. The value is clamped on read as well, since the store can be written
    // without going through setZoomPercent.
    zoomPercent = preferences.getInt("zoom_percent", 100);
    zoomPercent = clampZoom(zoomPercent);
    
    if (inputService != null) {
      inputService.updateZoom();
    }
  }
  
  /**
   * Inserts value into preference writer using type provided.
   *
   * @param editor Preference writer value to save.
   * @param key Preference key.
   * @param type Value type.
   * @param value Value to set, in String form.
   */
  @SuppressWarnings("rawtypes")
  public static void putTypedPreference(final SharedPreferences.Editor editor, final String key, final Class type, String value) {
    // Checked in the order Boolean, Float, Integer, Long; any other type is stored as a String.
    // Boolean.parseBoolean gives false for any text other than "true" (ignoring case). The numeric
    // parsers throw NumberFormatException on malformed text, and nothing is put into the editor in
    // that case. The caller must still commit or apply the editor.
    if (Boolean.class.isAssignableFrom(type)) {
      editor.putBoolean(key, Boolean.parseBoolean(value));

    } else if (Float.class.isAssignableFrom(type)) {
      editor.putFloat(key, Float.parseFloat(value));

    } else if (Integer.class.isAssignableFrom(type)) {
      editor.putInt(key, Integer.parseInt(value));

    } else if (Long.class.isAssignableFrom(type)) {
      editor.putLong(key, Long.parseLong(value));

    } else {
      editor.putString(key, value.toString());
    }
  }
  
}
