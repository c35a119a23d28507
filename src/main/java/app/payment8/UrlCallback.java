/*
 * Single callback that receives a redirect target both as a Uri and as a String.
 */
package app.payment8;

import android.net.Uri;

public interface UrlCallback {
    void onRedirect(Uri uri, String url);
}
