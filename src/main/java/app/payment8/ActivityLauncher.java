/*
 * Pairs a request code with a factory that builds an Activity given a ResultCallback.
 */
package app.payment8;

import android.app.Activity;

public interface ActivityLauncher {
    int getRequestCode();

    Activity createActivity(ResultCallback callback);
}
