/*
 * Wraps a content-type string, reusing the shared json and octet-stream instances when the text
 * matches exactly and creating a new instance otherwise.
 */
package network

data class NetworkContentType(val name: String) {

    companion object {

        val json: NetworkContentType = NetworkContentType("application/json")

        val octetStream: NetworkContentType = NetworkContentType("application/octet-stream")

        val default: NetworkContentType = octetStream

        fun fromContentType(contentType: String): NetworkContentType =
            when (contentType) {
                // The match is exact, so "application/json; charset=utf-8" yields a new instance;
                // data-class equality still compares only name.
                json.name -> json
                octetStream.name -> octetStream
                else -> NetworkContentType(contentType)
            }
    }
}
