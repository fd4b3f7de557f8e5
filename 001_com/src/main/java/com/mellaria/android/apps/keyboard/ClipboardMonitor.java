/*
 * Records text copied to the system clipboard into a ClipboardDatabase history, bounded by the
 * max_clipboard_entries setting, and shows a short notification for new text. The constructor
 * registers a preference listener and calls refresh, which starts monitoring when the clipboard
 * feature is enabled and releases it otherwise. start opens the long-lived store, records the
 * current clip, registers a screen on/off receiver and begins watching. On API 11 and later a
 * listener proxy reports changes; older versions poll every five seconds. start, release and the
 * polling changes are posted through handler when called off the main thread. The entry methods
 * work whether or not monitoring is running.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.AndroidVersion;
import unnamed.ClipboardCompat;

final class ClipboardMonitor
{
  /**
   * checkClipboard returns early while this is false, and start returns early while it is true.
   */
  private boolean started;
  /**
   * The last text recorded; the same text seen again is not stored twice in a row.
   */
  private CharSequence lastClip;
  Handler handler;
  private final Context context;
  private BroadcastReceiver screenReceiver;
  private PollingTask pollTask;
  ClipboardManager clipboard;
  /**
   * Open only while started; otherwise the entry methods open a temporary store per call.
   */
  private ClipboardDatabase store;
  /**
   * The listener proxy registered with the clipboard on API 11 and later; null when none is
   * registered.
   */
  Object clipListener;
  private final ClipboardPrefListener prefListener;

  static ClipboardMonitor fromContext(Context paramContext)
  {
    // The application context must be a KeyboardApplication, or the cast throws
    // ClassCastException.
    return ((KeyboardApplication)paramContext.getApplicationContext()).getComponent();
  }

  ClipboardMonitor(Context paramContext)
  {
	  this.context = paramContext;
    this.prefListener = new ClipboardPrefListener(this, (byte)0);
    PreferenceManager.getDefaultSharedPreferences(paramContext).registerOnSharedPreferenceChangeListener(this.prefListener);
    // Runs last because it reads preferences through context and may start monitoring at once.
    refresh();
  }

  public final void stop()
  {
    if (KeyboardUtils.isMainThread())
      detach();
    else
      this.handler.post(new DetachTask(this));
  }

  final void detach()
  {
    PreferenceManager.getDefaultSharedPreferences(this.context).unregisterOnSharedPreferenceChangeListener(this.prefListener);
    releaseAsync();
  }

  public final void addEntry(String paramString, long paramLong)
  {
    ClipboardDatabase localStore = getStore();
    try
    {
      localStore.saveEntry(paramString, paramLong);
      // Trimming after every insert keeps the history within the configured maximum.
      localStore.trimEntries(getMaxEntries());
    }
    finally
    {
      // Runs even if saving throws, so a store opened just for this call is always closed.
      closeIfTemporary(localStore);
    }
  }

  public final List getEntries()
  {
    ClipboardDatabase localStore = getStore();
    try
    {
      return localStore.getEntries();
    }
    finally
    {
      closeIfTemporary(localStore);
    }
  }

  public final void deleteEntry(String paramString)
  {
    ClipboardDatabase localStore = getStore();
    try
    {
      localStore.deleteEntry(paramString);
    }
    finally
    {
      closeIfTemporary(localStore);
    }
  }

  public final void clearEntries()
  {
    ClipboardDatabase localStore = getStore();
    try
    {
      localStore.clearEntries();
    }
    finally
    {
      closeIfTemporary(localStore);
    }
  }

  private void closeIfTemporary(ClipboardDatabase paramStore)
  {
    // This is an identity check. While monitoring, the shared store stays open. When not started,
    // this.store is null, so any store passed in is temporary and is closed.
    if (paramStore != this.store)
      paramStore.close();
  }

  public final void checkClipboard(boolean paramBoolean)
  {
    if (!this.started)
      return;
    CharSequence localCharSequence = this.clipboard.getText();
    // Skips null or empty text and text whose characters equal lastClip, so copying "abc" twice
    // records it once.
    if ((localCharSequence == null) || (localCharSequence.length() == 0) || ((this.lastClip != null) && (TextUtils.equals(localCharSequence, this.lastClip))))
      return;
    this.lastClip = localCharSequence;
    this.store.saveEntry(this.lastClip.toString(), System.currentTimeMillis());
    this.store.trimEntries(getMaxEntries());
    // The flag only controls the notification; the entry is saved either way.
    if (paramBoolean)
      showCopiedNotification();
  }

  /**
   * The max_clipboard_entries setting, or its default.
   */
  private int getMaxEntries()
  {
    return PreferenceManager.getDefaultSharedPreferences(this.context).getInt("max_clipboard_entries", this.context.getResources().getInteger(R.integer.default_max_clipboard_entries));
  }

  private ClipboardDatabase getStore()
  {
    // The caller must pass a store obtained here to closeIfTemporary when done.
    return this.store != null ? this.store : new ClipboardDatabase(this.context);
  }

  final void start()
  {
    // Repeated calls do nothing until release clears the flag.
    if (this.started)
      return;
    this.started = true;
    this.clipboard = ((ClipboardManager)this.context.getSystemService("clipboard"));
    this.store = new ClipboardDatabase(this.context);
    // Created here, on the thread running start, so tasks posted to it run on that thread.
    this.handler = new Handler();
    CharSequence localCharSequence = this.clipboard.getText();
    if ((localCharSequence != null) && (localCharSequence.length() != 0))
    {
      this.lastClip = localCharSequence;
      String str = localCharSequence.toString();
      // Set to 1 when this text is not yet in the history. The entry is saved with the current
      // time either way, but the notification is shown only for new text.
      int i = !this.store.hasEntry(str) ? 1 : 0;
      this.store.saveEntry(str, System.currentTimeMillis());
      this.store.trimEntries(getMaxEntries());
      if (i != 0)
        showCopiedNotification();
    }
    this.screenReceiver = new ScreenStateReceiver2(this, (byte)0);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.SCREEN_ON");
    localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
    this.context.registerReceiver(this.screenReceiver, localIntentFilter);
    try
    {
      Class<?> localClass = PowerManager.class;
      java.lang.reflect.Method localMethod = localClass.getMethod("isScreenOn");
      PowerManager localPowerManager = (PowerManager)this.context.getSystemService("power");
      boolean bool = ((Boolean)localMethod.invoke(localPowerManager)).booleanValue();
      // With the screen off, no watching starts here. If the reflective call throws, the catch
      // also leaves watching off.
      if (!bool)
        return;
      startPolling();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  private void releaseAsync()
  {
    if (KeyboardUtils.isMainThread())
      release();
    else
      this.handler.post(new ReleaseTask(this));
  }

  final void release()
  {
    if (!this.started)
      return;
    this.started = false;
    // Runs before handler and clipboard are cleared, since stopping uses both. release runs on the
    // main thread, so stopPolling acts at once instead of posting.
    stopPolling();
    this.context.unregisterReceiver(this.screenReceiver);
    this.screenReceiver = null;
    this.clipboard = null;
    // Once the long-lived store is closed, later entry calls open temporary stores.
    this.store.close();
    this.store = null;
    this.handler = null;
    this.lastClip = null;
  }

  final void refresh()
  {
    // Called from the constructor and on each change of clipboard_enabled.
    if (ClipboardPrefs.isClipboardEnabled(this.context))
    {
      if (KeyboardUtils.isMainThread())
        start();
      else
        this.handler.post(new StartTask(this));
    }
    else
      releaseAsync();
  }

  // API 11 and later get change callbacks; older versions poll every 5 seconds
  final synchronized void startPolling()
  {
    if (AndroidVersion.SDK_INT >= 11)
    {
      // The listener is installed by PollingStartTask on the handler's thread.
      this.handler.post(new PollingStartTask(this));
    }
    else
    {
      if (this.pollTask == null)
    	this.pollTask = new PollingTask(this, (byte)0);
      // Removing any pending poll first keeps at most one poll queued, however often this is
      // called.
      this.handler.removeCallbacks(this.pollTask);
      this.handler.postDelayed(this.pollTask, 5000L);
    }
  }

  final void stopPolling()
  {
    if (KeyboardUtils.isMainThread())
      stopPollingNow();
    else
      this.handler.post(new PollingStopTask(this));
  }

  /**
   * Synchronized with startPolling, so the two never change the listener or poll task at the same
   * time.
   */
  final synchronized void stopPollingNow()
  {
    if (AndroidVersion.SDK_INT >= 11)
    {
      if (this.clipListener != null)
      {
    	ClipboardCompat.removePrimaryClipChangedListener(this.clipboard, this.clipListener);
        this.clipListener = null;
      }
    }
    else if (this.pollTask != null)
    {
      this.handler.removeCallbacks(this.pollTask);
      this.pollTask = null;
    }
  }

  private void showCopiedNotification()
  {
    // A 1-character clip gives "Copied 1 character to the clipboard." and a 12-character clip
    // gives "Copied 12 characters to the clipboard.".
    String str = "Copied " + this.lastClip.length() + " character" + (this.lastClip.length() == 1 ? "" : "s") + " to the clipboard.";
    Notification localNotification = new Notification(R.drawable.status_icon_clipboard, str, 0L);
    // Tapping the notification opens SettingsActivity.
    localNotification.setLatestEventInfo(this.context, "Ultra Keyboard Clipboard", str, PendingIntent.getActivity(this.context, 0, new Intent(this.context, SettingsActivity.class), 0));
    NotificationManager localNotificationManager = (NotificationManager)this.context.getSystemService("notification");
    // Id 2 is the one ClearNotificationTask cancels.
    localNotificationManager.notify(2, localNotification);
    this.handler.postDelayed(new ClearNotificationTask(this, localNotificationManager), 0L);
  }
}
