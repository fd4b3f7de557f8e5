package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callbacks the dictionary service makes to a client. Each call is a binder transaction and can
 * throw RemoteException when the other process is gone.
 */
public interface DictionaryServiceListener extends IInterface {

    //  Fills the specified list with dictionaries
    void fillDictionaryList( List list ) throws RemoteException;

    //  Called whenever the list of available dictionaries changes
    void onDictionaryListChanged() throws RemoteException;

    //  Called when a downloaded dictionary is installed
    void onDownloadComplete( String locale ) throws RemoteException;

    //  Called periodically during dictionary download
    void onDownloadProgress( String locale, int bytes, int total ) throws RemoteException;

    //  Called when a dictionary download fails
    void onDownloadError( String locale ) throws RemoteException;

    //  Called when a dictionary download is cancelled
    void onDownloadCancelled( String locale ) throws RemoteException;

    //  Called when a dictionary is added
    void onDictionaryAdded( DownloadableDictionaryInfo info ) throws RemoteException;

}
