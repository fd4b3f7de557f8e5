/*
 * Shows installed and downloadable dictionaries in one list and lets the user download, stop,
 * update or uninstall them. onStart registers a broadcast receiver, rebuilds the lists and binds
 * to DictionaryService; onStop undoes each of those and dismisses open dialogs. Installed entries
 * come from DictionaryManager and available ones from the bound service, filtered so only newer
 * versions remain. Per-locale status and download percentage are kept in two maps that drive the
 * row text and are redrawn by invalidating the adapter, while open dialogs are tracked per
 * DictionaryInfo so each entry has at most one.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.KeyboardActivity;
import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.trial.R;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ManageDictionariesActivity extends KeyboardActivity {

    ListView listView;
    TextView emptyView;
    DictionaryListAdapter adapter;
    /**
     * Created once per activity and reused across every start and stop cycle.
     */
    final ServiceListenerHandler dictionaryListener = new ServiceListenerHandler( this, (byte)0 );
    final DictionaryServiceConnection serviceConnection = new DictionaryServiceConnection( this, (byte)0 );
    /**
     * Both sets are rebuilt by refreshDictionaries; their infoByName maps are looked up by locale.
     */
    DictionaryInfoSet installedDictionaries = new DictionaryInfoSet( (byte)0 );
    DictionaryInfoSet notInstalledDictionaries = new DictionaryInfoSet( (byte)0 );
    /**
     * Locale to DictionaryStatus; refreshDictionaries keeps only locales the service reports as
     * downloading.
     */
    Map statuses = new LinkedHashMap();
    /**
     * Locale to an Integer percentage set by setDownloadProgress.
     */
    Map downloadProgress = new HashMap();
    boolean descriptionShown = false;
    /**
     * DictionaryInfo to the AlertDialog open for it; showDialog keeps this to one per info.
     */
    Map dialogs = new LinkedHashMap();
    private final BroadcastReceiver receiver = new DictionaryBroadcastReceiver(this);

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
        super.onCreate( savedInstanceState );

        setTitle( R.string.english_ime_name );
        // Appends to the title the previous call set from the string resource.
        setTitle( getTitle() + " - Manage Dictionaries" );

        //  Create the list view
        emptyView = new TextView( this );
        emptyView.setText( "No dictionaries." );
        listView = KeyboardUtils.createListView( this );
        // The empty view is shown whenever the adapter has no items.
        listView.setEmptyView( emptyView );
        adapter = new DictionaryListAdapter( this, this );
        listView.setAdapter( adapter );
        ListTouchListener listTouchListener = new ListTouchListener( this, (byte)0 );
        listView.setOnScrollListener( listTouchListener );
        listView.setOnTouchListener( listTouchListener );
        setContentView( listView );
    }

    @Override
    protected void onStart() {
        super.onStart();

        //  Register a receiver to get broadcast intents from DictionaryService
        IntentFilter filter = new IntentFilter();
        // Action names are prefixed with this package's name.
        filter.addAction( getPackageName() + ".INSTALLED_DICTIONARY" );
        filter.addAction( getPackageName() + ".INSTALLING_DICTIONARY" );
        filter.addAction( getPackageName() + ".UNINSTALLED_DICTIONARY" );
        registerReceiver( receiver, filter );

        //  Refresh the dictionary lists
        refreshDictionaries();

        //  Connect to the service
        Intent intent = new Intent( this, DictionaryService.class );
        // Binding is asynchronous: until the connection sets its service, the refresh above lists
        // only installed dictionaries.
        bindService( intent, serviceConnection, BIND_AUTO_CREATE );
    }

    @Override
    protected void onStop() {
        super.onStop();

        //  Unregister the intent receiver
        unregisterReceiver( receiver );

        //  Disconnect from the service
        setProgressBarIndeterminateVisibility( false );
        // The spinner is cleared and the connection told to disconnect before unbinding, since no
        // further service updates will arrive.
        serviceConnection.disconnect();
        unbindService( serviceConnection );

        //  Dismiss all dialogs
        List copy = new LinkedList( dialogs.values() );
        // The map is cleared and a copy iterated, so the loop doesn't depend on the map changing
        // while dialogs are dismissed.
        dialogs.clear();
        for( Iterator it = copy.iterator(); it.hasNext(); ) {
            AlertDialog dialog = (AlertDialog)it.next();
            dialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );

        // Shows the description once focus arrives, only when the launching intent asked for it
        // and descriptionShown is still false.
        if( hasFocus && getIntent().getBooleanExtra( "show_description", false ) && !descriptionShown ) {
            AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder( this );
            builder.setTitle( "Language Dictionaries" );
            builder.setMessage( "You can download language dictionaries here.  To come back to this screen at any time, click the Dictionary button in the keyboard's tool bar, then click 'Add/Manage Dictionaries'.  You can also find the link under Settings->Suggestions->Dictionaries." );
            builder.setPositiveButton( "OK", new ReloadClickListener( this ) );
            builder.show();
        }
    }

    /**
     * Stores the status, or removes it for null, then redraws. Map.put returns the previous value,
     * so an unchanged status returns early without a redraw. Any status other than DOWNLOADING,
     * null included, drops the locale's percentage and closes dialogs open for that locale.
     */
    final void setStatus( String locale, DictionaryStatus status ) {
        if( status != null ) {
            //  Nothing to do if the status didn't change
            if( status == (DictionaryStatus)statuses.put( locale, status ) )
                return;
        }
        else
            statuses.remove( locale );
        if( status != DictionaryStatus.DOWNLOADING ) {
            downloadProgress.remove( locale );
            // A copy of the keys is iterated because removing from dialogs while iterating its
            // keySet would throw ConcurrentModificationException.
            for( Iterator it = new LinkedList( dialogs.keySet() ).iterator(); it.hasNext(); ) {
                DictionaryInfo info = (DictionaryInfo)it.next();
                if( locale.equals( info.getLocale() ) ) {
                    AlertDialog dialog = (AlertDialog)dialogs.remove( info );
                    dialog.dismiss();
                }
            }
        }
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Rebuilds both sets, prunes dialogs and statuses that no longer apply, then refills the
     * adapter with a header and the entries of each set.
     */
    final void refreshDictionaries() {
        //  Get the installed dictionaries
        installedDictionaries.clear();
        for( Iterator it = DictionaryManager.getInstance( this ).listDictionaries().iterator(); it.hasNext(); ) {
            DictionaryInfo info = (DictionaryInfo)it.next();
            installedDictionaries.addInfo( info );
        }

        //  Get available and downloading dictionaries
        boolean isUpdating = false;
        List availableDictionaries = Collections.emptyList();
        List downloadingDictionaries = Collections.emptyList();
        // With no bound service the three values stay empty and false, so only installed entries
        // appear.
        if( serviceConnection.service != null )
            try {
                availableDictionaries = serviceConnection.service.getAvailableDictionaries();
                isUpdating = serviceConnection.service.isUpdating();
                downloadingDictionaries = serviceConnection.service.getDownloadingDictionaryIds();
            }
            catch( RemoteException e ) {
                // A remote failure keeps whatever values were fetched before the failing call.
                e.printStackTrace();
            }

        //  Create the list of available, but not installed, dictionaries
        notInstalledDictionaries.clear();
        // Sorting an empty list does nothing, so the immutable empty default is fine here.
        Collections.sort( availableDictionaries, new DictionaryInfoComparator() );
        notInstalledDictionaries.addAll( availableDictionaries );
        for( Iterator it = notInstalledDictionaries.iterator(); it.hasNext(); ) {
            DownloadableDictionaryInfo downloadableInfo = (DownloadableDictionaryInfo)it.next();
            // An available entry stays when nothing is installed for its locale or when it is
            // newer; an installed dictionary with an update therefore appears in both sets.
            DictionaryInfo localInfo = (DictionaryInfo)installedDictionaries.infoByName.get( downloadableInfo.getLocale() );
            if( localInfo != null && !downloadableInfo.isNewerThan( localInfo ) ) {
                //  Don't show available dictionaries that aren't newer than what's installed
                it.remove();
            }
        }

        //  Close any dialogs that are obsolete
        List copy = new LinkedList( dialogs.keySet() );
        for( Iterator it = copy.iterator(); it.hasNext(); ) {
            DictionaryInfo info = (DictionaryInfo)it.next();
            // Dialogs are closed only for infos found in neither set.
            if( !notInstalledDictionaries.contains( info ) && !installedDictionaries.contains( info ) ) {
                AlertDialog dialog = (AlertDialog)dialogs.remove( info );
                dialog.dismiss();
            }
        }

        //  Set up the download indicator
        setProgressBarIndeterminateVisibility( isUpdating );

        //  Update the download status for any dictionaries that are currently downloading
        for( Iterator it = downloadingDictionaries.iterator(); it.hasNext(); ) {
            String locale = (String)it.next();
            // Marks each locale the service reports as downloading.
            setStatus( locale, DictionaryStatus.DOWNLOADING );
        }
        // retainAll then drops statuses and progress for every other locale, which also clears
        // DOWNLOAD_COMPLETE and DOWNLOAD_ERROR entries.
        statuses.keySet().retainAll( downloadingDictionaries );
        downloadProgress.keySet().retainAll( downloadingDictionaries );

        //  Refresh the list view
        adapter.clearItems();
        // Header strings and info items share the adapter; onDictionaryClicked ignores anything
        // that isn't a DictionaryInfo.
        adapter.addItem( "Installed (" + installedDictionaries.size() + ")" );
        adapter.addItems( installedDictionaries );
        adapter.addItem( "Not Installed (" + notInstalledDictionaries.size() + ")" );
        adapter.addItems( notInstalledDictionaries );
    }

    /**
     * Any dialog already open for info is dismissed and replaced, and the new one is recorded
     * before it is shown.
     */
    private void showDialog( DictionaryInfo info, AlertDialog dialog ) {
        AlertDialog oldDialog = (AlertDialog)dialogs.remove( info );
        if( oldDialog != null )
            oldDialog.dismiss();
        dialog.setOnDismissListener( new RemoveOnDismissListener( this, info ) );
        dialogs.put( info, dialog );
        dialog.show();
    }

    final void showUninstallDialog( DictionaryInfo info ) {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder( this );
        // Uninstall is refused when exactly one dictionary is installed.
        if( installedDictionaries.size() == 1 ) {
            builder.setTitle( "Can't Uninstall Dictionary" );
            builder.setMessage( "You must have at least one dictionary installed." );
            builder.setPositiveButton( "OK", null );
        }
        else {
            builder.setTitle( "Uninstall Dictionary" );
            builder.setMessage( "Uninstall the " + info.getName() + " dictionary?" );
            builder.setPositiveButton( "Yes", new DeleteDictionaryClickListener( this, info ) );
            builder.setNegativeButton( "No", null );
        }
        showDialog( info, builder.create() );
    }

    final void showStopDownloadDialog( DictionaryInfo info ) {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder( this );
        builder.setTitle( "Stop Dictionary Download" );
        builder.setMessage( "Stop downloading the " + info.getName() + " dictionary?" );
        builder.setPositiveButton( "Yes", new InstallDictionaryClickListener( this, info ) );
        builder.setNegativeButton( "No", null );
        showDialog( info, builder.create() );
    }

    /**
     * The status becomes DOWNLOADING only after the remote call returns without throwing.
     */
    final void startDownload( String locale ) {
        try {
            serviceConnection.service.downloadDictionary( locale );
            setStatus( locale, DictionaryStatus.DOWNLOADING );
        }
        catch( RemoteException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Installed and also in the not-installed set means an update exists: offer Update or
     * Uninstall, or stopping if it is downloading. Installed only leads to the uninstall dialog;
     * not installed starts a download or offers to stop one in progress. Header rows do nothing.
     */
    final void onDictionaryClicked( int position ) {
        Object item = adapter.getItem( position );
        if( item instanceof DictionaryInfo ) {
            DictionaryInfo info = (DictionaryInfo)item;
            String locale = info.getLocale();
            if( installedDictionaries.contains( info ) ) {
                if( notInstalledDictionaries.contains( info ) ) {
                    //  Installed, with a newer version available
                    if( (DictionaryStatus)statuses.get( locale ) == DictionaryStatus.DOWNLOADING )
                        showStopDownloadDialog( info );
                    else {
                        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder( this );
                        builder.setItems( new String[] {"Update", "Uninstall"}, new DictionaryOptionsClickListener( this, info ) );
                        AlertDialog dialog = builder.create();
                        // The cancel button gets a null listener, so clicking it only closes the
                        // dialog.
                        dialog.setButton( DialogInterface.BUTTON_NEGATIVE, getResources().getString( android.R.string.cancel ), (DialogInterface.OnClickListener)null );
                        showDialog( info, dialog );
                    }
                }
                else
                    showUninstallDialog( info );
            }
            else if( notInstalledDictionaries.contains( info ) ) {
                if( (DictionaryStatus)statuses.get( locale ) == DictionaryStatus.DOWNLOADING )
                    showStopDownloadDialog( info );
                else
                    startDownload( locale );
            }
        }
    }

    final void setDownloadProgress( String locale, int bytes, int total ) {
        // For example 512 bytes of a 2048-byte total gives 0.25 * 100, which rounds to 25.
        int percent = Math.round( (float)bytes / total * 100.0F );
        downloadProgress.put( locale, percent );
        setStatus( locale, DictionaryStatus.DOWNLOADING );
        // setStatus returns early when the status was already DOWNLOADING, so this call is what
        // makes each new percentage appear.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Without a status, falls back to the size of the not-installed entry for the locale.
     */
    final String getStatusText( String locale ) {
        DictionaryStatus status = (DictionaryStatus)statuses.get( locale );
        if( status != null ) {
            switch( status ) {
                case DOWNLOADING: {
                    Integer progress = (Integer)downloadProgress.get( locale );
                    return progress != null ? "Downloading... (" + progress + "%)" : "Downloading...";
                }
                case DOWNLOAD_COMPLETE:
                    return "Download complete";
                case DOWNLOAD_ERROR:
                    return "Error";
                case INSTALLING:
                    return "Installing...";
                default:
                    break;
            }
        }

        //  No status, so show the download size
        StringBuilder builder = new StringBuilder();
        builder.append( "Click to download (" );
        int bytes = ((DictionaryInfo)notInstalledDictionaries.infoByName.get( locale )).getDataSize();
        NumberFormat format = NumberFormat.getInstance( Locale.ENGLISH );
        // Picks the largest unit whose value is at least 1: MB from 1048576 bytes, KB from 1024,
        // otherwise bytes.
        float size = bytes / 1048576.0F;
        String units;
        if( size >= 1.0F )
            units = "MB";
        else {
            size = bytes / 1024.0F;
            if( size >= 1.0F )
                units = "KB";
            else {
                size = bytes;
                units = "bytes";
            }
        }
        //  Show up to two decimal places
        int hundredths = Math.round( size * 100.0F );
        // Integer division keeps the whole part, and the English NumberFormat adds grouping
        // commas, as in "1,023 bytes".
        builder.append( format.format( hundredths / 100 ) );
        int fraction = hundredths % 100;
        if( fraction != 0 )
            builder.append( String.format( Locale.ENGLISH, ".%02d", fraction ) );
        builder.append( " " ).append( units ).append( ")" );
        return builder.toString();
    }

    final void setDownloadComplete( String locale ) {
        setStatus( locale, DictionaryStatus.DOWNLOAD_COMPLETE );
    }

    final void setDownloadError( String locale ) {
        setStatus( locale, DictionaryStatus.DOWNLOAD_ERROR );
    }

    final void clearStatus( String locale ) {
        setStatus( locale, null );
    }

    /**
     * Only resets the spinner and the empty-view text; the list itself is left as it is.
     */
    final void showNoDictionaries() {
        setProgressBarIndeterminateVisibility( false );
        emptyView.setText( "No dictionaries." );
    }

}
