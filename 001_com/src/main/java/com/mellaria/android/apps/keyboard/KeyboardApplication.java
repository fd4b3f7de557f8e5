package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryService;
import com.mellaria.utilities.MulticastProxy;

import unnamed.AssetPaintedSkin;
import unnamed.SettingsStore;
import unnamed.Skin;
import unnamed.ThemeStyle;

/**
 * The application: owns the objects every screen and the input method share (theme session,
 * dictionary manager, clipboard monitor, the loaded theme style) and knows the running input
 * method service, if any.
 */
public class KeyboardApplication extends Application {

    /** Number of input connections bound to the input method service. */
    private static int boundInputs;

    boolean screenOn = true;
    boolean wifiEnabled;
    /** Told about screen (onHide) and network (onDestroy) changes. */
    final OverlayListener settings =
            (OverlayListener) new MulticastProxy(OverlayListener.class).getProxy();

    private KeyboardInputMethodService inputService;
    private ThemeManager sessionStore;
    private DictionaryManager dictionaryManager;
    private ClipboardMonitor clipboardMonitor;
    private ThemeStyle layout;
    private ApplicationTask defaultImeWatcher;
    private AppPrefsListener prefsListener;
    private boolean initialized;

    public static KeyboardApplication fromContext(Context context) {
        return (KeyboardApplication) context.getApplicationContext();
    }

    /**
     * The input method service of this process, or null while the keyboard isn't running.
     */
    public static KeyboardInputMethodService getInputService(Context context) {
        return fromContext(context).inputService;
    }

    static void onInputBound() {
        boundInputs++;
    }

    static void onInputUnbound() {
        if (boundInputs > 0) {
            boundInputs--;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    /**
     * Sets up the shared objects and the watchers once; later calls do nothing.
     */
    public final void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;

        // Crash reports go out unless the user turned them off; from here on they are caught.
        SettingsStore.init(this);
        SettingsStore.setValue(!AppSettings.getInstance(this).isCrashReportingEnabled());

        final PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        screenOn = power == null || power.isScreenOn();
        final WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifi != null && wifi.isWifiEnabled();

        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new ConnectivityReceiver(this), filter);

        prefsListener = new AppPrefsListener(this, (byte) 0);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefsListener);
        defaultImeWatcher = new ApplicationTask(this, this);

        updateHelperService();
        updateBootReceiver();
        getComponent();

        // Restarts interrupted dictionary downloads; offers to remove the old dictionary packages
        // once the user is present.
        DictionaryService.resumeDownloadsIfNeeded(this);
        if (!getPackageManager().queryIntentActivities(new Intent("com.mellaria.android.apps.keyboard.dictionaries"), 0).isEmpty()) {
            registerReceiver(new DictionaryRemovalReceiver(this), new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }

    public final void attachInputService(KeyboardInputMethodService service) {
        inputService = service;
    }

    public final boolean isScreenOn() {
        return screenOn;
    }

    public final ThemeManager getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new ThemeManager();
        }
        return sessionStore;
    }

    public final DictionaryManager getDictionaryManager() {
        if (dictionaryManager == null) {
            dictionaryManager = new DictionaryManager(this);
        }
        return dictionaryManager;
    }

    public final ClipboardMonitor getComponent() {
        if (clipboardMonitor == null) {
            clipboardMonitor = new ClipboardMonitor(this);
        }
        return clipboardMonitor;
    }

    /**
     * The theme style in use, loaded on first use.
     */
    public final ThemeStyle getLayout() {
        return layout != null ? layout : loadLayout(false);
    }

    /**
     * Loads the chosen theme, or the default painted theme when none is chosen or it is gone.
     */
    public final ThemeStyle loadLayout(boolean force) {
        if (layout == null || force) {
            Skin skin = AppSettings.getInstance(this).getThemeSource();
            if (skin == null || !skin.exists()) {
                skin = new AssetPaintedSkin(this, "themes/Ultra v7 Dark.xml");
            }
            layout = skin.load();
        }
        return layout;
    }

    /**
     * The default input method changed: when another one took over, a warning is shown unless
     * the user turned it off (ONCE: the "don't show again" box starts ticked).
     */
    final void onSettingsChanged() {
        updateHelperService();
        final AppSettings settings = AppSettings.getInstance(this);
        final ConfirmationMode mode = settings.getNotActiveDialogMode();
        if (mode != ConfirmationMode.NO && !KeyboardUtils.isDefaultImeActive(this)) {
            final Context context = KeyboardUtils.createDialogContext(this);
            final View content = LayoutInflater.from(context).inflate(R.layout.dont_show_again_dialog_view, null);
            ((TextView) content.findViewById(R.id.messageTextView)).setText(R.string.not_active_message);
            final CheckBox checkBox = (CheckBox) content.findViewById(R.id.DontShowCheckBox);
            checkBox.setChecked(mode == ConfirmationMode.ONCE);
            final AlertDialog dialog = KeyboardUtils.createDialogBuilder(this)
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this, checkBox, settings))
                    .create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
    }

    /**
     * Starts or stops the helper service that shows the notification icon.
     */
    final void updateHelperService() {
        final Intent intent = new Intent(this, KeyboardHelperService.class);
        if (AppSettings.shouldShowNotificationIcon(this)) {
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    /**
     * Enables the boot receiver only while the keyboard is to start at boot.
     */
    final void updateBootReceiver() {
        final int state = AppSettings.shouldStartAtBoot(this)
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, BootCompletedReceiver.class), state, PackageManager.DONT_KILL_APP);
    }
}
