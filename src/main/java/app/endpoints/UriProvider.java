/*
 * Contract for any object that can supply an android.net.Uri on request.
 */
package app.endpoints;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
}
