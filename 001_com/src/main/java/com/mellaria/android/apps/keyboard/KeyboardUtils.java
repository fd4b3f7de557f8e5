/*
 * Gathers static helpers used across the keyboard app. They cover window-flag and theme lookups
 * through AppSettings; building dialogs, toasts and list views; input-method status checks read
 * from secure settings; foreground-service and notification calls made by reflection on old API
 * levels; and word-boundary search around a cursor. The mutable static state is intentFlags, which
 * runWithNewTaskFlag raises and createIntent consumes, so each launcher here builds its intent
 * through createIntent, plus nativeLoaded, which makes loadNativeLibrary run its loading once.
 * getPreviousWordBounds and getNextWordBounds find a word character and hand its index to
 * getWordBounds, which classifies characters with isWordChar.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.mellaria.android.apps.keyboard.trial.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class KeyboardUtils
{
    /**
     * A thread without a looper gets null from myLooper, so it counts as not main.
     */
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Writes the attributes back only when updateLayoutFlags changed them, so no window update
     * happens when the flag already matches the setting.
     */
    public static void applyWindowFlags(Context context, Window window)
    {
        WindowManager.LayoutParams params = window.getAttributes();
        boolean updated = updateLayoutFlags( context, params );
        if ( updated ) {
            window.setAttributes(params);
        }
    }

    /**
     * Sets or clears the single bit 0x1000000 in params.flags to follow the hardware acceleration
     * setting and reports whether flags changed; below API 14 params is left untouched and false
     * is returned.
     */
    public static boolean updateLayoutFlags( Context context, WindowManager.LayoutParams params )
    {
        boolean updated = false;
        if ( unnamed.AndroidVersion.SDK_INT >= 14 ) {
            boolean hardwareAccel = AppSettings.getInstance( context ).isHardwareAccelerationEnabled();
            int oldFlags = params.flags;

            if ( hardwareAccel ) {
                params.flags |= 0x1000000;
            } else {
                // 0xfeffffff is the complement of 0x1000000, so the AND clears only that bit and
                // keeps every other flag.
                params.flags &= 0xfeffffff;
            }

            // Example: flags 0x0 with acceleration on become 0x1000000 and true is returned; a
            // second call with the same setting finds no change and returns false.
            updated = ( params.flags != oldFlags );
        }

        return updated;
    }


    public static boolean isVoiceInputEnabled( Context context )
    {
        return findVoiceInputMethod( context ) != null;
    }

    /**
     * Scans only the enabled input methods and returns the first whose component class name equals
     * the fixed voice input service name, or null when none matches.
     */
    public static InputMethodInfo findVoiceInputMethod( Context context )
    {
        InputMethodManager manager = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
        List<InputMethodInfo> list = manager.getEnabledInputMethodList();
        for ( InputMethodInfo imi : list ) {
            String className = imi.getComponent().getClassName();
            if ( "com.google.android.voicesearch.ime.VoiceInputMethodService".equals( className ) ) {
                return imi;
            }
        }
        return null;
    }

    /**
     * Reads the current subtype and its isAuxiliary flag by reflection, so no direct call to those
     * methods is compiled in; returns false below API 14, when no subtype is current, or when any
     * reflective step throws, in which case the exception is only printed.
     */
    public static boolean isAuxiliarySubtypeActive( Context context )
    {
        boolean aux = false;
        if ( unnamed.AndroidVersion.SDK_INT >= 14 ) {
            try {
                InputMethodManager manager = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
                Method getCurrentInputMethodSubtype =
                        InputMethodManager.class.getMethod( "getCurrentInputMethodSubtype" );

                Object subtype = getCurrentInputMethodSubtype.invoke( manager );
                if ( subtype != null ) {
                    Class<?> subtypeClass = subtype.getClass();
                    Method isAuxMethod = subtypeClass.getMethod( "isAuxiliary" );
                    aux = (Boolean)isAuxMethod.invoke( subtype );
                }

            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return aux;
    }

    /**
     * True when the system default input method is this service class under either of two fixed
     * package names, so either build of the app counts.
     */
    public static boolean isDefaultInputMethod( Context context )
    {
        String clazz = KeyboardInputMethodService.class.getName();
        ComponentName cnFull = new ComponentName( "com.mellaria.android.apps.keyboard.full", clazz );
        ComponentName cnTrial = new ComponentName( "com.mellaria.android.apps.keyboard.trial", clazz );
        return isDefaultComponent( context, cnFull, cnTrial );
    }

    /**
     * Parses the secure setting holding the default input method as a flattened component name; if
     * parsing throws, defaultComponent stays null, no given name can equal it, and the result is
     * false.
     */
    private static boolean isDefaultComponent( Context context, ComponentName... componentNames )
    {
        String defaultComponentString = Settings.Secure.getString( context.getContentResolver(), "default_input_method" );
        ComponentName defaultComponent = null;
        try {
            defaultComponent = ComponentName.unflattenFromString( defaultComponentString );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        for ( ComponentName name : componentNames ) {
            if ( name.equals( defaultComponent ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * The secure setting holds enabled input methods as a colon-separated list of flattened
     * component names; each token is parsed and compared with every given name, and the first
     * match returns true. A token whose parse throws is skipped, and a list with no match gives
     * false.
     */
    private static boolean isEnabledComponent( Context context, ComponentName... componentNames )
    {
        boolean enabled = false;

        String enabledComponentString = Settings.Secure.getString( context.getContentResolver(), "enabled_input_methods" );
        // For a value such as "p/.A:q/.B" the tokens are "p/.A" and "q/.B".
        StringTokenizer tok = new StringTokenizer( enabledComponentString, ":" );

        while ( tok.hasMoreTokens() ) {
            String componentString = tok.nextToken();
            ComponentName component = null;

            try {
                component = ComponentName.unflattenFromString( componentString );
            } catch ( Exception e ) {
                continue;
            }

            for ( ComponentName found : componentNames ) {
                if ( found.equals( component ) ) {
                    return true;
                }
            }
        }

        return enabled;
    }

    /**
     * Picks the translucent style of the current UI theme when the resource's entry name contains
     * "Translucent", otherwise the theme's plain style; only the name of resourceId is used.
     * Example: an entry named "DialogTranslucent" selects getTranslucentStyle(context).
     */
    public static int getThemeResource( Context context, int resourceId )
    {
        final KeyboardTheme theme = AppSettings.getInstance( context ).getUiStyle();
        String resourceName = context.getResources().getResourceEntryName( resourceId );
        boolean translucent = resourceName != null && resourceName.contains( "Translucent" );
        int themeResource = translucent ? theme.getTranslucentStyle( context ) : theme.styleRes;
        return themeResource;
    }

    /**
     * Returns a wrapper carrying the dark variant of the chosen UI style, so views inflated from
     * it get that theme.
     */
    public static Context createKeyboardContext( Context context )
    {
        ContextThemeWrapper ctx = new ContextThemeWrapper( context,
                AppSettings.getInstance( context ).getUiStyle().getDarkVariant().styleRes );
        return ctx;
    }

    /**
     * Returns the style resource of the light variant of the chosen UI style; unlike
     * createKeyboardContext, no context is built.
     */
    public static int getKeyboardThemeId( Context context )
    {
        return AppSettings.getInstance( context ).getUiStyle().getLightVariant().styleRes;
    }

    private static int getDialogThemeId( Context context )
    {
        return AppSettings.getInstance( context ).getDialogUiStyle().styleRes;
    }

    /**
     * Wraps the context with the dialog style, then calls setTheme with the id looked up again
     * through the wrapper itself. Dialogs, toasts and themed list views in this class all start
     * from this context.
     */
    public static Context createDialogContext( Context context )
    {
        int theme = getDialogThemeId( context );
        ContextThemeWrapper ctx = new ContextThemeWrapper( context, theme );
        ctx.setTheme( getDialogThemeId( ctx ) );
        return ctx;
    }

    /**
     * Creates the dialog in the dialog-themed context and passes it to
     * FullWidthDialogBuilder.applyFullWidth before returning it.
     */
    public static AlertDialog createDialog( Context context )
    {
        Context ui = createDialogContext( context );
        AlertDialog d = new KeyboardAlertDialog( ui );
        FullWidthDialogBuilder.applyFullWidth( d );
        return d;
    }

    /**
     * Builder counterpart of createDialog: a FullWidthDialogBuilder on the dialog-themed context.
     */
    public static AlertDialog.Builder createDialogBuilder( Context context )
    {
        Context ui = createDialogContext( context );
        AlertDialog.Builder b = new FullWidthDialogBuilder( ui );
        return b;
    }

    /**
     * Clears both focus-related window flags so the dialog window can take focus with the default
     * input method behaviour; all other flags stay as they are.
     */
    public static void clearDialogFlags( Dialog d )
    {
        Window window = d.getWindow();

        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        window.clearFlags( flags );
    }

    /**
     * Turns the dialog into an attached-dialog window whose token is the keyboard window's token,
     * so it can be shown from the input method service rather than from an activity. When no input
     * service is running, the dialog is left unchanged.
     */
    public static void attachDialogToIme( Dialog dialog, Context context )
    {
        KeyboardInputMethodService ime = KeyboardApplication.getInputService( context );
        if ( ime != null ) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            params.token = ime.getWindow().getWindow()
                    .getDecorView().getWindowToken();
            window.setAttributes(params);
        }
    }

    /**
     * The toast is returned unshown; callers must call show, as makeDefaultToast does.
     */
    public static Toast makeToast( Context context, CharSequence text )
    {
        // Uses the dialog-themed context so toasts follow the dialog style. Since API 30 makeText
        // gives a toast without a view, so the text view that callers wrap and move is set here.
        final Context dialogContext = createDialogContext( context );
        final Toast toast = new Toast( dialogContext );
        final TextView view = new TextView( dialogContext );
        view.setId( android.R.id.message );
        // setView must come before setText, because setText writes into the view already set.
        toast.setView( view );
        toast.setText( text );
        return toast;
    }

    /**
     * Builds the themed toast and shows it at once; the returned toast can still be cancelled.
     */
    public static Toast makeDefaultToast( Context context, CharSequence text )
    {
        final Toast toast = makeToast( context, text );
        toast.show();
        return toast;
    }

    // Tints the drawable with the theme's text color when one is set.
    public static Drawable getThemedDrawable( Context themedContext, int drawableId )
    {
        // A result of -1 from getKeyTextColor means no text color was found, and then the plain
        // drawable is loaded from resources.
        int textColor = getKeyTextColor( themedContext );
        if ( textColor != -1 ) {
            return unnamed.BitmapCreator.loadTintedDrawable( themedContext, drawableId, textColor );
        } else {
            Resources resources = themedContext.getResources();
            return resources.getDrawable( drawableId );
        }

    }

    /**
     * Uses the icon theme's replacement for resId when findIcon gives a non-zero id, else resId
     * itself. Only the icon theme named "minimal" is tinted, and only with a glyphColor other than
     * -1; a non-zero shadowColor adds an outer blur whose radius is the shadowRadius dimension.
     * Bounds are set to the intrinsic size so the drawable can be drawn without another setBounds
     * call.
     */
    public static BitmapDrawable createKeyDrawable(
            Context context,
            int resId,
            IconTheme iconTheme,
            int glyphColor,
            int shadowColor
    ) {
        int iconId = iconTheme.findIcon( resId );
        Bitmap glyph = unnamed.BitmapCreator.decodeResource( context, iconId != 0 ? iconId : resId );
        Bitmap adapted = glyph;

        if ( iconTheme.name.equals( "minimal" ) && glyphColor != -1 ) {
            adapted = unnamed.BitmapCreator.tint( adapted, glyphColor );
        }

        // Outer glow around the glyph.
        if ( shadowColor != 0 ) {
            Resources r = context.getResources();
            float r0 = r.getDimension( R.dimen.shadowRadius );
            adapted = unnamed.BitmapCreator.blur(
                    adapted,
                    shadowColor,
                    r0, BlurMaskFilter.Blur.OUTER );
        }

        // Return as drawable
        BitmapDrawable bd = unnamed.BitmapCreator.toBitmapDrawable( context, adapted );
        bd.setBounds( 0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight() );
        return bd;
    }

    /**
     * Takes the icon theme from the current layout when it is a KeyboardStyle, through the extra
     * value of its icon set option, and falls back to IconTheme.getDefault() otherwise or when
     * that value is null. A shadow color of 0 means no glow is added.
     */
    public static BitmapDrawable createThemedDrawable(
            Context context,
            int resId,
            int glyphColor
    ) {
        unnamed.ThemeStyle style = KeyboardApplication.fromContext( context ).getLayout();
        IconTheme iconTheme = null;
        if ( style instanceof unnamed.KeyboardStyle ) {
            unnamed.KeyboardStyle keyboard = (unnamed.KeyboardStyle) style;
            iconTheme = (IconTheme) keyboard.getGeneral().getIconSetOption().getOption().extra;
        }

        if ( iconTheme == null ) {
            iconTheme = IconTheme.getDefault();
        }

        BitmapDrawable bd = createKeyDrawable(
                context, resId, iconTheme, glyphColor, 0
        );
        return bd;
    }

    /**
     * Resolves the theme's medium text appearance style, reads its textColor and returns the color
     * for the enabled state; returns -1 when the attribute does not resolve, the style has no
     * color, or the state list yields the default.
     */
    public static int getKeyTextColor( Context ctx )
    {
        int  result = -1;

        int resId = KeyboardUtils.resolveThemeAttribute( ctx, android.R.attr.textAppearanceMedium );
        if ( resId != 0 ) {
            Resources.Theme theme = ctx.getTheme();
            TypedArray a = theme.obtainStyledAttributes( resId,
                    new int[] { android.R.attr.textColor } );
            ColorStateList c = a.getColorStateList( 0 );
            if ( c != null ) {
                result = c.getColorForState(new int[]{android.R.attr.state_enabled}, -1);
            }
            // The TypedArray is recycled right after its one read, as arrays from
            // obtainStyledAttributes should be.
            a.recycle();

        }

        return result;
    }

    /**
     * Resolves attr through the context's theme, following references, and returns the raw data of
     * the result; returns 0 when the theme does not define attr, which callers treat as not found.
     */
    public static int resolveThemeAttribute( Context ctx, int attr )
    {
        int result = 0;
        TypedValue tv = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        if ( theme.resolveAttribute( attr, tv, true )) {
            result = tv.data;
        }
        return result;
    }

    /**
     * When the attribute does not resolve, the view keeps its current appearance.
     */
    public static void applyTextAppearance( TextView tv, int attr )
    {
        Context ctx = tv.getContext();
        int resId = resolveThemeAttribute( ctx, attr );
        if ( resId != 0 ) {
            tv.setTextAppearance( ctx, resId );
        }
    }

    /**
     * Set once the native library is loaded; it is read outside the lock for the fast path.
     */
    private static boolean nativeLoaded;
    /**
     * Loads the native library and installs the signal callback once per process. The flag is
     * checked again inside the lock so two threads that both pass the first check do not both
     * load. If loadLibrary throws, the flag stays unset and a later call tries again.
     */
    public static void loadNativeLibrary()
    {
        if ( !nativeLoaded ) {
            synchronized ( KeyboardUtils.class ) {
                if ( !nativeLoaded ) {
                    System.loadLibrary( "dictionary" );
                    // NativeSignalHandler turns native signal reports into Java exceptions.
                    com.mellaria.utilities.Runtime.setSigActionCallback( new NativeSignalHandler() );
                }
                nativeLoaded = true;
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
     */
    public static boolean isTrialInstalled( Context ctx )
    {
        android.content.pm.PackageManager pm = ctx.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo( "com.mellaria.android.apps.keyboard.trial", 0 );
            installed = true;
        } catch ( android.content.pm.PackageManager.NameNotFoundException e ) {
            installed = false;
        }
        return installed;
    }

    /**
     * Splits on underscores into language, country and variant, with an empty string for any
     * missing part; tokens past the third are ignored. StringTokenizer skips empty tokens, so
     * "en_US" gives (en, US, "") but "en__POSIX" gives country POSIX and an empty variant.
     */
    public static Locale parseLocale( String str )
    {
        StringTokenizer tokenizer = new StringTokenizer( str, "_" );

        String language = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String country = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String variant = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

        return new Locale( language, country, variant );
    }

    /**
     * Returns two lowercase hex digits per byte, high nibble first; null and an empty array both
     * give an empty string. Masking with 0xF0 before the shift discards the sign extension of
     * negative bytes: byte -1 gives "ff", and byte 10 gives "0a".
     */
    public static String bytesToHex( byte[] bytes )
    {
        String result;
        if ( bytes == null ) {
            result = "";
        } else {
            unnamed.TextBuilder builder = new unnamed.TextBuilder( bytes.length * 2 );
            for ( byte b : bytes ) {
                builder.append( "0123456789abcdef".charAt( ( b & 0xF0 ) >> 4 ) )
                       .append( "0123456789abcdef".charAt( b & 0xF ) );
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Uses the configured orientation when it is landscape or portrait; for square, undefined or
     * any other value it compares display width and height, and a square display such as 1080 by
     * 1080 counts as portrait.
     */
    public static boolean isLandscape( Context ctx )
    {
        Resources res = ctx.getResources();
        Configuration cfg = res.getConfiguration();
        boolean landscape;
        switch ( cfg.orientation ) {
            case Configuration.ORIENTATION_LANDSCAPE :
                landscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT :
                landscape = false;
                break;
            case Configuration.ORIENTATION_SQUARE :
            case Configuration.ORIENTATION_UNDEFINED :
            default :
                DisplayMetrics dm = res.getDisplayMetrics();
                landscape = (dm.widthPixels > dm.heightPixels );
                break;
        }

        return landscape;
    }

    /**
     * Any non-landscape result counts as portrait, including the square fallback.
     */
    public static boolean isPortrait( Context ctx )
    {
        return !isLandscape( ctx );
    }

    /**
     * Checks the default input method against this service in the caller's own package, unlike
     * isDefaultInputMethod, which checks two fixed packages.
     */
    public static boolean isDefaultImeActive( Context context )
    {
        ComponentName cn = new ComponentName( context, KeyboardInputMethodService.class );

        return isDefaultComponent( context, cn );
    }

    /**
     * True when this package's service appears in the enabled input method list.
     */
    public static boolean isImeEnabled( Context context )
    {
        ComponentName cn = new ComponentName( context, KeyboardInputMethodService.class );

        return isEnabledComponent( context, cn );
    }

    /**
     * Creates a SafeListView with a transparent background; a cache color hint of 0 keeps the list
     * from drawing an opaque color behind items while scrolling. On API 5 and up, scrollbar fading
     * is turned off by reflection, and any reflective failure is rethrown unchecked.
     */
    public static ListView createListView( Context ctx )
    {
        ListView lv = new SafeListView( ctx );
        lv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        lv.setCacheColorHint(0);
        if ( Integer.parseInt( Build.VERSION.SDK ) >= Build.VERSION_CODES.ECLAIR ) {
            try {
                Method scrollbarFadingEnabled = View.class.getMethod(
                        "setScrollbarFadingEnabled",
                        Boolean.TYPE
                );
                scrollbarFadingEnabled.invoke( lv, false );
            } catch ( Exception e ) {
                throw new RuntimeException( e );
            }
        }

        return lv;
    }

    /**
     * Same list view, built on the dialog-themed context so it matches dialogs.
     */
    public static ListView createThemedListView( Context ctx )
    {
        return createListView( createDialogContext( ctx ) );
    }

    /**
     * Fills the list from items through a SeparatedListAdapter built on the list's context; with a
     * null listener, no item click listener is set here.
     */
    public static void setListItems(
            DialogInterface dialog,
            ListView lv,
            Object[] items,
            DialogInterface.OnClickListener listener )
    {
        unnamed.SeparatedListAdapter adapter = new unnamed.SeparatedListAdapter( lv.getContext() );
        adapter.addItems( items );

        lv.setAdapter( adapter );

        // Handle click on item by invoking the click callback.
        if ( listener != null ) {
            setItemClickListener( dialog, lv, listener );
        }
    }

    /**
     * Each click dismisses the dialog and then reports the clicked position to listener.
     */
    public static void setItemClickListener(
            DialogInterface dialog,
            ListView lv,
            DialogInterface.OnClickListener listener )
    {
        lv.setOnItemClickListener( new DialogItemClickListener( dialog, listener ) );
    }

    /**
     * Two nulls are equal, one null is not, and two non-null sequences are compared by content.
     */
    private static boolean charSequenceEquals( CharSequence a, CharSequence b )
    {
        return (a == null || b == null) ? (a == b) : TextUtils.equals( a, b );
    }

    /**
     * Compares the action id, field id, input type and six text fields; any other EditorInfo field
     * is ignored. Two nulls count as the same; a null and a non-null do not.
     */
    public static boolean isSameEditorInfo( EditorInfo ei1, EditorInfo ei2 )
    {
        boolean result;
        if ( ei1 != null && ei2 != null ) {
            result = ei1.actionId == ei2.actionId
                    && ei1.fieldId == ei2.fieldId
                    && ei1.inputType == ei2.inputType
                    && charSequenceEquals(ei1.actionLabel, ei2.actionLabel)
                    && charSequenceEquals(ei1.fieldName, ei2.fieldName)
                    && charSequenceEquals(ei1.hintText, ei2.hintText)
                    && charSequenceEquals(ei1.label, ei2.label)
                    && charSequenceEquals(ei1.packageName, ei2.packageName)
                    && charSequenceEquals(ei1.privateImeOptions, ei2.privateImeOptions);
        } else {
            result = ei1 == ei2;
        }

        return result;
    }

    /**
     * On API 5 and up, calls startForeground by reflection; otherwise calls setForeground(true) by
     * reflection and posts the notification itself, since that call takes none. Any reflective
     * failure, including an exception thrown by the invoked method, is rethrown as a
     * RuntimeException.
     */
    public static void startForegroundCompat( Service service, int id, Notification notification )
    {
        if ( Integer.parseInt( Build.VERSION.SDK ) >= Build.VERSION_CODES.ECLAIR ) {
            try {
                Method startForeground = Service.class.getMethod(
                        "startForeground",
                        Integer.TYPE,
                        Notification.class
                );
                startForeground.invoke( service, id, notification );
            } catch ( Exception e ) {
                throw new RuntimeException( e );
            }
        } else {
            try {
                Method setForeground = Service.class.getMethod("setForeground", Boolean.TYPE);
                setForeground.invoke( service, true );

                // Service is now foreground, so just notify.
                NotificationManager nm = (NotificationManager)
                        service.getSystemService( Context.NOTIFICATION_SERVICE );
                nm.notify( id, notification );
            } catch ( Exception e ) {
                throw new RuntimeException( e );
            }
        }
    }

    /**
     * Mirrors startForegroundCompat: stopForeground(true) on API 5 and up, otherwise
     * setForeground(false) and a cancel, each by reflection with failures rethrown unchecked.
     */
    public static void stopForegroundCompat( Service service, int id )
    {
        if ( Integer.parseInt( Build.VERSION.SDK ) >= Build.VERSION_CODES.ECLAIR ) {
            try {
                Method startForeground = Service.class.getMethod("stopForeground", Boolean.TYPE);
                startForeground.invoke( service, true );
            } catch ( Exception e ) {
                throw new RuntimeException( e );
            }
        } else {
            try {
                Method setForeground = Service.class.getMethod("setForeground", Boolean.TYPE);
                setForeground.invoke( service, false );

                NotificationManager nm = (NotificationManager)
                        service.getSystemService( Context.NOTIFICATION_SERVICE );
                nm.cancel( id );
            } catch ( Exception e ) {
                throw new RuntimeException( e );
            }
        }

        // In either case, cancel the notification as service is no longer foreground.
        NotificationManager nm = (NotificationManager)
                service.getSystemService( Context.NOTIFICATION_SERVICE );
        nm.cancel( id );
    }

    /**
     * Removes the notification posted under id.
     */
    public static void cancelNotification( Context context, int id )
    {
        NotificationManager nm = (NotificationManager)
                context.getSystemService( Context.NOTIFICATION_SERVICE );
        nm.cancel( id );
    }

    /**
     * True only for upper, lower, title and modifier letters and decimal digits, by Unicode
     * category; '_', apostrophe, hyphen and letter-like numbers such as Roman numerals give false.
     */
    public static boolean isWordCharacter( final char c )
    {
        switch ( Character.getType( c ) ) {
            case Character.UPPERCASE_LETTER :
            case Character.LOWERCASE_LETTER :
            case Character.TITLECASE_LETTER :
            case Character.MODIFIER_LETTER :
            case Character.DECIMAL_DIGIT_NUMBER :
                return true;
        }
        return false;
    }

    /**
     * A character that the object returned by ime.h() reports as a word separator is never a word
     * character. Otherwise apostrophe and hyphen join words, as in "don't", and every other
     * character goes to isWordCharacter.
     */
    public static boolean isWordChar( LatinIME ime, char c )
    {
        if ( ime.h().isWordSeparator( c ) ) {
            return false;
        } else if ( c == '\'' || c == '-' ) {
            return true;
        }
        return isWordCharacter( c );
    }

    /**
     * Retrieves the bounds of the word touching candidatePosition, or null if there is none.
     *
     * Returns a two-element interval with the left bound and right bounds.
     */
    public static int[] getWordBounds( LatinIME ime, CharSequence text, int candidatePosition )
    {
        // -1 marks a bound not found; both bounds must be found for a result.
        int windowStart = -1;
        int windowEnd = -1;

        if ( text != null ) {
            if ( text != null ) {
                int seqLen = text.length();
                if ( candidatePosition < 0 || candidatePosition > seqLen ) {
                    windowStart = -1;
                } else {
                    // Start: if the character left of the position is a word character, walk left
                    // to the first character of that run; else, if the character at the position
                    // is one, the word starts at the position.
                    if ( candidatePosition > 0 && isWordChar(ime, text.charAt(candidatePosition - 1)) ) {
                        int left = candidatePosition - 1;
                        while (left > 0 && isWordChar(ime, text.charAt(left - 1))) {
                            left--;
                        }
                        windowStart = left;
                    } else if ( candidatePosition < seqLen && isWordChar(ime, text.charAt(candidatePosition)) ) {
                        windowStart = candidatePosition;
                    }
                }
            }

            if ( text != null ) {
                int seqLen = text.length();
                if ( candidatePosition < 0 || candidatePosition > seqLen ) {
                    windowEnd = -1;
                } else {
                    // End: if the character at the position is a word character, walk right past
                    // the end of its run; else, if the one to its left is, the word ends at the
                    // position.
                    if ( candidatePosition < seqLen && isWordChar(ime, text.charAt(candidatePosition))) {
                        int right = candidatePosition + 1;
                        while (right < seqLen && isWordChar(ime, text.charAt(right))) {
                            right++;
                        }
                        windowEnd = right;
                    } else if ( candidatePosition > 0 && isWordChar(ime, text.charAt(candidatePosition - 1))) {
                        windowEnd = candidatePosition;
                    }
                }
            }

            // Bounds are [start, end) with the end exclusive. In "ab cd", position 4 gives [3, 5]
            // and position 2, right after "ab", gives [0, 2]; a position with non-word characters
            // on both sides, or outside 0 to length, gives null.
            if ( (windowStart != -1) && (windowEnd != -1) ) {
                int[] bounds = { windowStart, windowEnd };
                return bounds;
            }
        }

        return null;
    }

    /**
     * Moves left from cursor to the nearest word character strictly before it and returns the
     * bounds of the word holding it, or null when there is none or text is null or empty. In "ab
     * cd", cursor 3 stops at index 1 and gives [0, 2], and cursor 5 gives [3, 5]; a cursor past
     * text.length() makes charAt throw.
     */
    public static int[] getPreviousWordBounds( LatinIME ime, CharSequence text, int cursor )
    {
        int left = cursor;
        if ( text != null && text.length() != 0 ) {
            do {
                if ( left <= 0 ) {
                    // -1 lies outside every text, so getWordBounds returns null for it.
                    left = -1;
                    break;
                }
                left--;
            } while ( !isWordChar( ime, text.charAt( left ) ) );
        } else {
            left = -1;
        }

        return getWordBounds( ime, text, left );
    }

    /**
     * Moves right from cursor to the nearest word character strictly after it, giving -1 once the
     * last index is reached, and returns the bounds of the word holding it. In "ab cd", cursor 0
     * finds index 1 and gives [0, 2], cursor 2 gives [3, 5], and cursor 4, the last index, gives
     * null; empty text has last -1, so it gives null too.
     */
    public static int[] getNextWordBounds( LatinIME ime, CharSequence text, int cursor )
    {
        int right = cursor;
        if ( text != null ) {
            int last = text.length() - 1;
            do {
                if ( right >= last ) {
                    right = -1;
                    break;
                }
                right++;
            } while ( !isWordChar( ime, text.charAt( right ) ) );
        } else {
            right = -1;
        }

        return getWordBounds( ime, text, right );
    }

    public static boolean isGingerbreadOrLater()
    {
        return Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * An override exists when the service's static defaultLayoutName is non-null and non-empty.
     */
    private static boolean hasLanguageOverride()
    {
        String override = KeyboardInputMethodService.defaultLayoutName;
        return override != null && override.length() != 0;
    }

    /**
     * Without an override every language is allowed; with one, the associated name stored in
     * AppSettings must match it, ignoring case.
     */
    public static boolean isLanguageAllowed( Context ctx )
    {
        if ( !hasLanguageOverride() ) {
            return true;
        }

        String locale = AppSettings.getInstance(ctx).getAssociatedName();
        return isLanguageMatch( locale );
    }

    /**
     * A null locale never matches an override, because equalsIgnoreCase(null) is false.
     */
    public static boolean isLanguageMatch( String locale )
    {
        return !hasLanguageOverride() ||
                KeyboardInputMethodService.defaultLayoutName.equalsIgnoreCase( locale );
    }

    /**
     * Flags for the next intent from createIntent. FLAG_ACTIVITY_NEW_TASK is always present, which
     * starting an activity from a non-activity context such as a service requires.
     */
    private static int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK;

    /**
     * Adds FLAG_ACTIVITY_MULTIPLE_TASK while task runs, and the finally block restores the plain
     * flag even if task throws. Because createIntent resets the field after each use, only the
     * first intent created inside task gets the extra flag.
     */
    public static void runWithNewTaskFlag( Runnable task )
    {
        intentFlags |= Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        try {
            task.run();
        } finally {
            intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
        }
    }

    /**
     * Consumes the current flags and resets them, so the next intent gets only
     * FLAG_ACTIVITY_NEW_TASK unless runWithNewTaskFlag raises them again.
     */
    public static Intent createIntent()
    {
        Intent i = new Intent();
        i.setFlags( intentFlags );
        intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
        return i;
    }

    public static Intent createIntentFor( Context ctx, Class<?> className )
    {
        Intent i = createIntent();
        i.setClass( ctx, className );
        return i;
    }

    /**
     * When launched from the input method service, the session is saved and the keyboard hidden
     * before the activity starts, even if startActivity then fails. ActivityNotFoundException is
     * not caught here.
     */
    public static void startActivitySafely( Context ctx, Intent intent )
    {
        if ( ctx instanceof KeyboardInputMethodService ) {
            KeyboardInputMethodService ime = (KeyboardInputMethodService)ctx;
            ime.saveSession();
            ime.hideKeyboard();
        }

        ctx.startActivity( intent );
    }

    public static void launchActivity( Context ctx, Class<?> className )
    {
        Intent i = createIntentFor( ctx, className );
        startActivitySafely( ctx, i );
    }

    public static void launchActivityByName( Context ctx, String className )
    {
        Intent i = createIntent();
        // setClassName with a context uses the caller's package, so className must name a class in
        // that package.
        i.setClassName ( ctx, className );
        startActivitySafely(ctx, i);
    }

    /**
     * Opens a fixed market: URI; returns false when no installed activity handles it.
     */
    public static boolean openFullVersionMarket( Context ctx )
    {
        String fmt = "market://details?id=com.mellaria.android.apps.keyboard.full";
        return openUri( ctx, fmt );
    }

    public static void openHelp( Context ctx )
    {
        launchActivity( ctx, HelpActivity.class );
    }

    // Returns true if successful.
    public static boolean openUri( Context ctx, String uri )
    {
        // A URI that no installed activity handles gives false.
        return tryStartUri( ctx, Uri.parse( uri ) );
    }

    /**
     * Only ActivityNotFoundException maps to false; any other exception from starting the activity
     * reaches the caller.
     */
    private static boolean tryStartUri( Context ctx, Uri uri )
    {
        Intent intent = createIntent();
        intent.setAction( Intent.ACTION_VIEW );
        intent.setData( uri );
        boolean success;
        try {
            startActivitySafely( ctx, intent );
            success = true;
        } catch ( ActivityNotFoundException e ) {
            success = false;
        }
        return success;
    }

    /**
     * Same as openFullVersionMarket, with a fixed market search URI.
     */
    public static boolean openThemeSearch( Context ctx )
    {
        String fmt = "market://search?q=keyboard%20theme%20skin";
        return openUri( ctx, fmt );
    }
}
