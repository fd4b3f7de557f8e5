package com.mellaria.android.apps.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.android.inputmethod.latin.LoadState;
import com.android.inputmethod.latin.Suggest;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryService;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.CrashReportServer;
import stubs.DictionaryServer;
import stubs.SystemWordsProvider;
import stubs.TranslateServer;
import unnamed.GridItem;
import unnamed.IconGrid;

/**
 * Not a test: the start. Its name is outside surefire's default includes, so a plain "mvn test" skips it.
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart=ActivityClass [-Denabled=true] | -Dstart=ime -Dkeys="..."]
 * (-Denabled=true: the user has enabled and chosen the keyboard before)
 * Robolectric is the host; this does the host's part only: the stand-in servers and providers, the launcher's
 * intent, the system's binding of the input method to a field, touches on the keyboard. Prints the view tree
 * and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The keyboard a device ships with. */
    static final String DEVICE_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";
    static EditText field;

    @Test
    public void start() throws Exception {
        DictionaryServer dictionaries = new DictionaryServer(0);
        TranslateServer translate = TranslateServer.start(0);
        CrashReportServer crashes = CrashReportServer.start(0);
        try {
            // the app's address settings point at the stand-ins on this machine
            Application app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dictionary_server", dictionaries.getUrl()).commit();
            System.setProperty("translate.token.url", "http://127.0.0.1:" + translate.getPort() + "/android/apps/keyboard/mstranslate/gat.php");
            System.setProperty("translator.url", "http://127.0.0.1:" + translate.getPort());
            System.setProperty("crash.url", "http://127.0.0.1:" + crashes.getPort());
            System.out.println("application: " + app.getClass().getName());

            String what = System.getProperty("start", "");
            device(what.equals("ime") || Boolean.getBoolean("enabled"));
            if (what.equals("ime")) {
                KeyboardInputMethodService ime = startIme();
                type(ime, System.getProperty("keys", ""));
                View window = ime.getWindow().getWindow().getDecorView();
                dump(field.getRootView(), 0);
                dump(window, 0);
                System.out.println("field: \"" + field.getText() + "\"");
                System.out.println("suggestions: " + suggestions(ime));
                shot(field.getRootView(), window);
            } else {
                Activity activity = launch(what.isEmpty() ? null : what);
                dump(activity.getWindow().getDecorView(), 0);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dump(dialog.getWindow().getDecorView(), 0);
                }
                shot(activity.getWindow().getDecorView());
            }
        } finally {
            dictionaries.stop();
            translate.stop();
            crashes.stop();
        }
    }

    /**
     * The device: its own keyboard enabled and, if chosen, this one enabled and chosen in the system's settings
     * as the user does it (else the choice is left unset: the app warns of each change of it); the system's
     * providers (their stand-ins).
     */
    /** Each test has a new application: the settings singleton of the previous one is dropped. */
    static void dropSettings() throws Exception {
        java.lang.reflect.Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void device(boolean chosen) {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        String id = new ComponentName(app, KeyboardInputMethodService.class).flattenToShortString();
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, DEVICE_KEYBOARD + (chosen ? ":" + id : ""));
        if (chosen) {
            Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, id);
        }
        // the system binds the app's own dictionary service when its screens ask for it
        DictionaryService dictionaries = Robolectric.setupService(DictionaryService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DictionaryService.class),
                dictionaries.onBind(new Intent(app, DictionaryService.class)));
        Robolectric.setupContentProvider(SystemWordsProvider.class, "user_dictionary");
        Robolectric.setupContentProvider(SystemWordsProvider.class, "contacts");
    }

    /**
     * Starts an activity as the launcher does (name: a class name, or the simple name of one in the manifest;
     * null: the app's MAIN/LAUNCHER activity), then follows each activity of the app it starts.
     */
    static Activity launch(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        if (name == null) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // the app's own icon: the launcher entry under the app's name
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                if (name == null || info.loadLabel(pm).toString().equals(app.getApplicationInfo().loadLabel(pm).toString())) {
                    name = info.activityInfo.name;
                }
            }
        } else if (name.indexOf('.') < 0) {
            for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + name)) {
                    name = info.name;
                    break;
                }
            }
        }
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
    }

    /** Starts the activity of the intent, then each activity of the app it starts in turn: the one the user sees. */
    static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = null;
        for (int i = 0; intent != null && i < 5; i++) {
            System.out.println("started: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("sent outside the app: " + intent);
                intent = null;
            }
        }
        return activity;
    }

    /**
     * The user has enabled and chosen the keyboard; the system creates it, binds it to a field of a plain
     * activity and shows its input view (after device(true)). Waits for the dictionary the shown keyboard loads.
     */
    static KeyboardInputMethodService startIme() throws InterruptedException {
        KeyboardInputMethodService ime = Robolectric.buildService(KeyboardInputMethodService.class).create().get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        // the system names the field's package
        info.packageName = host.getPackageName();
        InputConnection connection = field.onCreateInputConnection(info);

        InputMethod method = ime.onCreateInputMethodInterface();
        // the system's window manager attaches the service's window context to the display (Robolectric has none)
        ReflectionHelpers.setField(ReflectionHelpers.getField(ime, "mController"), "mAttachedToDisplayArea", 1);
        method.attachToken(new Binder());
        method.bindInput(new InputBinding(connection, null, Process.myUid(), Process.myPid()));
        method.startInput(connection, info);
        method.showSoftInputWithToken(0, null, new Binder(), null);
        idle(0);

        Suggest suggest = ime.h();
        long end = System.currentTimeMillis() + 60000;
        while ((suggest.getState() != LoadState.READY || suggest.isInitializing()) && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
        System.out.println("dictionary: " + suggest.getState());
        return ime;
    }

    /** Types the text by touching the keyboard view where each key is (shift or the mode key where needed). */
    static void type(KeyboardInputMethodService ime, String keys) {
        KeyboardView view = ime.getKeyboardView();
        if (!keys.isEmpty() && !view.isShown()) {
            System.out.println("the keyboard view is not shown: nothing to touch");
            return;
        }
        for (char c : keys.toCharArray()) {
            Keyboard.Key key = find(view, Character.toLowerCase(c));
            for (int i = 0; key == null && i < 3; i++) {
                tap(view, find(view, i == 1 ? Keyboard.KEYCODE_SHIFT : Keyboard.KEYCODE_MODE_CHANGE));
                key = find(view, Character.toLowerCase(c));
            }
            if (key == null) {
                System.out.println("no key for '" + c + "'");
                continue;
            }
            if (Character.isLetter(c) && Character.isUpperCase(c) != view.isShifted()) {
                tap(view, find(view, Keyboard.KEYCODE_SHIFT));
            }
            tap(view, key);
        }
    }

    static Keyboard.Key find(KeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** A finger down and up on the middle of the key, with the time a person takes. */
    static void tap(KeyboardView view, Keyboard.Key key) {
        if (key == null) {
            return;
        }
        float x = view.getPaddingLeft() + key.x + key.width / 2f;
        float y = view.getPaddingTop() + key.y + key.height / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(60);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The suggestions the candidate strip shows. */
    static List suggestions(KeyboardInputMethodService ime) {
        return ime.candidateView == null ? null : ime.candidateView.saveState().candidates;
    }

    /** The view tree with ids and texts (a grid's items, a keyboard's key labels). */
    static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (v instanceof TextView) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof IconGrid) {
            for (GridItem item : ((IconGrid) v).getItems()) {
                sb.append(' ').append(item.getClass().getSimpleName());
            }
        }
        if (v instanceof KeyboardView && ((KeyboardView) v).getKeyboard() != null) {
            sb.append(" keys=");
            for (Keyboard.Key key : ((KeyboardView) v).getKeyboard().getKeys()) {
                sb.append(key.label != null ? key.label : key.codes.length > 0 ? String.valueOf(key.codes[0]) : "?").append(' ');
            }
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Draws the windows, the last at the bottom over the first, into target/screenshot.png: as a second after
     * their first drawing (animations that start when first drawn have run).
     */
    static void shot(View... windows) throws Exception {
        int width = windows[0].getWidth(), height = windows[0].getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int pass = 0; pass < 2; pass++) {
            bitmap.eraseColor(0);
            for (View window : windows) {
                canvas.save();
                canvas.translate(0, height - window.getHeight());
                window.draw(canvas);
                canvas.restore();
            }
            idle(1000);
        }
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png " + width + "x" + height);
    }
}
