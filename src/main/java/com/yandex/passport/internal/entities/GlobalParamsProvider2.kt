package com.yandex.passport.internal.entities

import com.yandex.passport.common.core.Uid

/** Builds the account entities an intent is made for. */
internal class GlobalParamsProvider2 {

    /** Holds the account the built entities are for; none until one is set. */
    class EntitiesBuilderImpl {
        var uid: Uid? = null
    }
}
