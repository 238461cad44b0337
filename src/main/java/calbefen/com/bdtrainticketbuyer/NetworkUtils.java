/*
 * Reports whether the device has an active network by asking the system connectivity service for
 * its current network info, treating null as offline.
 */
package calbefen.com.bdtrainticketbuyer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
