/*
 * Contract of the dictionary download service. DictionaryServiceStub implements it on the service
 * side and DictionaryServiceProxy on the client side, with each method mapped to a fixed
 * transaction code. Every method can throw RemoteException.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IDictionaryService
  extends IInterface
{
	public abstract void registerCallback(DictionaryServiceListener listener)
			throws RemoteException;

	public abstract void unregisterCallback(DictionaryServiceListener listener)
			throws RemoteException;

	/**
	 * Raw List: the stub and proxy carry it as a typed list of DownloadableDictionaryInfo.
	 */
	public abstract List getAvailableDictionaries() throws RemoteException;

	public abstract boolean isUpdating() throws RemoteException;

	public abstract void cancelAllDownloads() throws RemoteException;

	public abstract List getDownloadingDictionaryIds() throws RemoteException;

	/**
	 * The stub and proxy carry null as a 0 flag, so an unknown id can come back as null.
	 */
	public abstract DownloadableDictionaryInfo getDictionaryInfo(String id)
			throws RemoteException;

	public abstract void downloadDictionary(String id) throws RemoteException;

	public abstract void cancelDownload(String id) throws RemoteException;

	public abstract void refreshDictionaries() throws RemoteException;
}
