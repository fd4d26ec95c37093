/*
 * Proxy that fetches one map tile from a remote tile provider over Binder: getTile packs the
 * interface token and the tile x, y and zoom into a Parcel, then runs transaction 1 on the binder
 * given to the constructor.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

class aa implements y {
    private IBinder a;

    aa(IBinder iBinder) {
        this.a = iBinder;
    }

    public IBinder asBinder() {
        return this.a;
    }

    public Tile getTile(int tileX, int tileY, int zoom) throws RemoteException {
        Tile tile = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            data.writeInt(tileX);
            data.writeInt(tileY);
            data.writeInt(zoom);
            this.a.transact(1, data, reply, 0);
            // Any exception raised on the remote side is rethrown here, before the reply is read.
            reply.readException();
            // A zero flag means the remote side sent no tile, so null is returned.
            if (reply.readInt() != 0) {
                tile = (Tile) Tile.CREATOR.createFromParcel(reply);
            }
            return tile;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
