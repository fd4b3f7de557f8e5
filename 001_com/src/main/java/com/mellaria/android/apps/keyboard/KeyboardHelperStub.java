/*
 * Binder base for the helper service: it registers itself as the local interface under a
 * descriptor string, returns itself as its binder, and answers the interface query itself.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class KeyboardHelperStub extends Binder implements KeyboardHelperInterface
{
	public KeyboardHelperStub()
	{
		this.attachInterface( this, "com.mellaria.android.apps.keyboard.IKeyboardHelperService" );
	}

	public IBinder asBinder()
	{
		return this;
	}

	public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
	{
		boolean retval;
		switch ( code )
		{
			// Replies with the same descriptor given to attachInterface, while any other code goes
			// to Binder's default handling.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString( "com.mellaria.android.apps.keyboard.IKeyboardHelperService" );
				retval = true;
				break;
			}
			default:
				retval = super.onTransact( code, data, reply, flags );
				break;
		}
		return retval;
	}
}
