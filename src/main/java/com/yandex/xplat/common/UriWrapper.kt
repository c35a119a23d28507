/*
 * Exposes an Android Uri as UriLike through its toString text.
 */
package com.yandex.xplat.common

import android.net.Uri

class UriWrapper(val uri: Uri) : UriLike {
    override fun asString(): String {
        return uri.toString()
    }

}
