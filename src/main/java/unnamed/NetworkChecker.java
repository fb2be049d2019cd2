package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device has a connected network, from ConnectivityManager's active
 * network.
 */
public class NetworkChecker {

    private static NetworkChecker instance;

    private ConnectivityManager connectivityManager;

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        // Taken from the caller each time, so the single instance keeps no context of its own.
        instance.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return instance;
    }

    public boolean isOnline() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
