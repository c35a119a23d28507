package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Uid

/**
 * It has one abstract member; a screen may hold no uid.
 */
interface UidHolder {
    val uid: Uid?
}
