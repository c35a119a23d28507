package app.uri

import android.net.Uri

interface UriPreparer {
    /**
     * Prepares the given builder to use the API endpoint.
     */
    suspend fun prepare(builder: Uri.Builder)

    /**
     * buildUpon keeps path and query; prepare then overwrites scheme and authority.
     */
    suspend fun toBuilder(uri: Uri): Uri.Builder = uri.buildUpon().also { prepare(it) }

}
