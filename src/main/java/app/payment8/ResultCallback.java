/*
 * Callback passed to ActivityLauncher.createActivity that receives a request code and an Intent.
 */
package app.payment8;

import android.content.Intent;

public interface ResultCallback {
    void onActivityResult(int requestCode, Intent intent);
}
