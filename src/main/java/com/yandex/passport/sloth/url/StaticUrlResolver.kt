/*
 * Looks up a scheme-less local path for a fixed set of remote static resource URLs, but only while
 * the local-static setting is on.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.sloth.data.SlothParams

/**
 * Maps known static resource URLs to their local copies when local static resources are enabled.
 */
class StaticUrlResolver(private val params: SlothParams) {

    /**
     * Returns null either when the setting is off or when the URL has no entry, so callers cannot
     * tell these two cases apart.
     */
    fun resolveUrl(url: String): String? =
        if (params.settings().useLocalStatic()) {
            // Matches the whole string exactly, so a URL with a query or different scheme returns
            // null.
            localUrlMap[url]
        } else {
            null
        }

    companion object {

        /**
         * Keys are full https URLs, while values have no scheme.
         */
        private val localUrlMap = mapOf(
            "https://yastatic.net/react/17.0.2/react-with-dom-and-polyfills.min.js" to
                "yastatic.net/react/17.0.2/react-with-dom-and-polyfills.min.js",
            "https://yastatic.net/s3/passport-static/pwl/_/fonts/yango-headline-multi.woff" to
                "yastatic.net/s3/passport-static/pwl/fonts/yango-headline-multi.woff",
            "https://yastatic.net/s3/home/fonts/ys/1/text-regular.woff2" to
                "yastatic.net/s3/home/fonts/ys/1/text-regular.woff2",
            "https://yastatic.net/s3/home/fonts/ys/1/text-medium.woff2" to
                "yastatic.net/s3/home/fonts/ys/1/text-medium.woff2",
        )
    }
}
