/*
 * A service that keeps one ongoing status-bar notification in step with the notification-icon
 * mode. onCreate builds the tap action from the package name, starts the default-IME and
 * enabled-IMEs watchers, listens for preference changes and for this app's tap, window-shown and
 * window-hidden broadcasts, and then posts the first state. onDestroy undoes each of these
 * registrations and cancels the notification. updateNotification works out from the mode whether
 * the icon shows and then either cancels it or posts it again. handleNotificationAction opens the
 * set-up dialog for a given service.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * Shows the keyboard's icon in the status bar according to "show_notification_icon_mode". A tap
 * on the notification opens the quick set-up dialog.
 */
public class KeyboardHelperService extends Service {

    /**
     * A fixed id, so each post replaces the same notification and a cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "helper";

    /** Broadcast action of the notification's tap. */
    String notificationAction;

    private DefaultImeChangeHandler defaultImeHandler;
    private EnabledImesChangeHandler enabledImesHandler;
    private NotificationIconPrefListener prefListener;
    private HelperBroadcastReceiver receiver;

    static void handleNotificationAction(KeyboardHelperService service) {
        new SetupWindowDialog(service, service).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // updateNotification builds its PendingIntent from this action, so it must be set before
        // the first updateNotification call at the end of onCreate.
        notificationAction = getPackageName() + ".NOTIFICATION_ICON_CLICKED";

        // Both watchers start themselves on construction.
        defaultImeHandler = new DefaultImeChangeHandler(this, this);
        enabledImesHandler = new EnabledImesChangeHandler(this, this);

        prefListener = new NotificationIconPrefListener(this, (byte) 0);
        AppSettings.getInstance(this).getPreferences().registerOnSharedPreferenceChangeListener(prefListener);

        receiver = new HelperBroadcastReceiver(this, (byte) 0);
        final IntentFilter filter = new IntentFilter(notificationAction);
        filter.addAction(getPackageName() + ".WINDOW_SHOWN");
        filter.addAction(getPackageName() + ".WINDOW_HIDDEN");
        // The not-exported flag exists from API 33 and keeps broadcasts from other apps out;
        // earlier levels register without it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        updateNotification();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        AppSettings.getInstance(this).getPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
        defaultImeHandler.stop();
        enabledImesHandler.stop();
        // The notification is ongoing, so the user can't dismiss it and it has to be cancelled
        // here.
        getNotificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new HelperServiceComponent(this);
    }

    /**
     * Posts or cancels the notification for the current mode.
     */
    void updateNotification() {
        final boolean show;
        // Example: with WHEN_SHOWING and no input service running, show is false, so any posted
        // notification is cancelled.
        switch (AppSettings.getInstance(this).getNotificationIconModeValue()) {
            case ALWAYS:
                show = true;
                break;
            case WHEN_SHOWING:
                final KeyboardInputMethodService inputService = KeyboardApplication.getInputService(this);
                // getInputService gives null while the keyboard isn't running, which is why it is
                // checked first.
                show = inputService != null && inputService.isWindowVisible();
                break;
            case WHEN_NOT_ACTIVE:
                show = !KeyboardUtils.isDefaultImeActive(this);
                break;
            // Any other mode hides the icon.
            default:
                show = false;
                break;
        }

        final NotificationManager manager = getNotificationManager();
        if (!show) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }

        final Intent intent = new Intent(notificationAction);
        // Delivery is limited to this package, which matches the receiver registered in onCreate.
        intent.setPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every update, and
        // FLAG_IMMUTABLE keeps its intent from being changed by whoever sends it.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26; creating the channel again with the same id is allowed
            // and keeps the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.english_ime_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // setOngoing stops the user from swiping the notification away.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.english_ime_name))
                .setContentText("Tap to set up the keyboard or change the input method.")
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
