/*
 * Receives dictionary-service callbacks over Binder and turns each incoming transaction into a
 * call on the DictionaryServiceListener methods a subclass implements. asInterface gives callers
 * either this object directly, when the binder lives in the same process, or a proxy that marshals
 * calls; onTransact is the receiving end, unpacking arguments and writing replies. The INTERFACE
 * descriptor and transaction codes must match whatever sender writes the parcels.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class DictionaryServiceListenerStub extends Binder implements DictionaryServiceListener {

    /**
     * Registered by the constructor and checked by enforceInterface on each call, so the sender
     * must write this same token first.
     */
    static final String INTERFACE = "com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener";
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and are what onTransact switches on; a sender
     * numbering them differently reaches a different method.
     */
    static final int TRANSACTION_fillDictionaryList = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onDictionaryListChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onDictionaryAdded = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onDownloadComplete = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onDownloadProgress = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onDownloadError = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onDownloadCancelled = IBinder.FIRST_CALL_TRANSACTION + 6;

    /**
     * attachInterface makes queryLocalInterface return this object for INTERFACE, which lets
     * asInterface skip the proxy in-process.
     */
    public DictionaryServiceListenerStub() {
        attachInterface( this, INTERFACE );
    }

    /**
     * Returns null for a null binder.
     */
    public static DictionaryServiceListener asInterface( IBinder binder ) {
        if( binder == null )
            return null;
        IInterface localInterface = binder.queryLocalInterface( INTERFACE );
        // The instanceof test keeps an object registered under the same descriptor but of another
        // type from being cast.
        if( localInterface != null && localInterface instanceof DictionaryServiceListener )
            return (DictionaryServiceListener)localInterface;
        return new DictionaryServiceListenerProxy( binder );
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
        switch( code ) {
            // The standard descriptor query is answered without enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString( INTERFACE );
                return true;
            case TRANSACTION_fillDictionaryList: {
                data.enforceInterface( INTERFACE );
                // The listener fills a fresh list that is sent back with writeTypedList, so its
                // elements must be Parcelable.
                ArrayList list = new ArrayList();
                fillDictionaryList( list );
                // The no-exception marker is written before the result so the caller's
                // readException reads the status first.
                reply.writeNoException();
                reply.writeTypedList( list );
                return true;
            }
            case TRANSACTION_onDictionaryListChanged: {
                data.enforceInterface( INTERFACE );
                onDictionaryListChanged();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDictionaryAdded: {
                data.enforceInterface( INTERFACE );
                DownloadableDictionaryInfo info = new DownloadableDictionaryInfo();
                onDictionaryAdded( info );
                reply.writeNoException();
                reply.writeInt( 1 );
                info.writeToParcel( reply, 1 );
                return true;
            }
            case TRANSACTION_onDownloadProgress: {
                data.enforceInterface( INTERFACE );
                // Java evaluates arguments left to right, so the locale, bytes and total are read
                // in that order and must be written in the same order by the sender.
                onDownloadProgress( data.readString(), data.readInt(), data.readInt() );
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDownloadComplete: {
                data.enforceInterface( INTERFACE );
                onDownloadComplete( data.readString() );
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDownloadError: {
                data.enforceInterface( INTERFACE );
                onDownloadError( data.readString() );
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDownloadCancelled: {
                data.enforceInterface( INTERFACE );
                onDownloadCancelled( data.readString() );
                reply.writeNoException();
                return true;
            }
        }
        // Any other code is left to Binder's own handling.
        return super.onTransact( code, data, reply, flags );
    }

}
