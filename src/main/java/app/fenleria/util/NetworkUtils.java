/*
 * Asks the system connectivity service on every call, so the answer reflects the network at that
 * moment and nothing is cached.
 */
package app.fenleria.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A null result means there is no active network at all, so it is checked first to keep
		// isConnected from being called on null.
		return networkInfo != null && networkInfo.isConnected();
	}
}
