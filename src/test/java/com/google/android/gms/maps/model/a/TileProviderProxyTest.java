/*
 * Checks the getTile round trip through an in-process Binder that plays the remote side. Provider
 * checks the call, then replies with a flag of 0, or a flag of 1 followed by a parcelled Tile; the
 * test covers both replies.
 */
package com.google.android.gms.maps.model.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tile-provider proxy over a binder. */
@RunWith(RobolectricTestRunner.class)
public class TileProviderProxyTest {

    /** Answers as a tile provider would: a tile whose bytes are the asked x, y and zoom. */
    private static final class Provider extends Binder {
        boolean hasTile = true;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The transaction code and interface token must match what the caller writes, or the
            // assertion or enforceInterface fails the call.
            assertEquals(1, code);
            data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            // The three ints are read in the order x, y, zoom. Each is cut to a byte, which keeps
            // 3, 5 and 7 unchanged, so the data shows the order in which they arrived.
            byte[] asked = {(byte) data.readInt(), (byte) data.readInt(), (byte) data.readInt()};
            reply.writeNoException();
            // The reply's layout is: no-exception header, then the presence flag, then the tile
            // only when the flag is 1.
            reply.writeInt(hasTile ? 1 : 0);
            if (hasTile) {
                // Width 256 and height 128 differ from each other and from the request, so the
                // assertions can tell they came from the reply.
                new Tile(256, 128, asked).writeToParcel(reply, 0);
            }
            return true;
        }
    }

    @Test
    public void getTileSendsTheCoordinatesAndReadsTheTileOrNone() throws Exception {
        Provider provider = new Provider();
        Tile tile = new aa(provider).getTile(3, 5, 7);
        assertEquals(256, tile.width);
        assertEquals(128, tile.height);
        assertArrayEquals(new byte[] {3, 5, 7}, tile.data);

        // The same binder with the flag cleared must give null rather than an empty tile.
        provider.hasTile = false;
        assertNull(new aa(provider).getTile(3, 5, 7));
    }
}
