package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/**
 * Stand-in for the Google Maps tile-provider interface that aa implements over a binder.
 */
public interface y extends IInterface {

    Tile getTile(int tileX, int tileY, int zoom) throws RemoteException;
}
