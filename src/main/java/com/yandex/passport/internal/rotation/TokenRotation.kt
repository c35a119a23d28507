package com.yandex.passport.internal.rotation

import com.yandex.passport.common.core.Uid

/**
 * Master token rotation: a master token the backend replaced is kept in quarantine (with its
 * account) until the new one is known to work.
 */
object TokenRotation {
    data class QuarantinedToken(val uid: Uid, val masterToken: String)
}
