package com.yandex.passport.internal.entities

import com.yandex.passport.api.Partitions
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

/** Builds the account entities an intent is made for. */
internal class GlobalParamsProvider2 {

    /** Holds the account the built entities are for; none until one is set. */
    class EntitiesBuilderImpl {
        var uid: Uid? = null
        var environment: Environment? = null
        var userInfo: Partitions? = null
    }

    companion object {
        /** The filter for the set environment (PRODUCTION if none) and partitions (the primary one if none). */
        fun build(builder: EntitiesBuilderImpl): Filter = Filter(
            primaryEnvironment = builder.environment ?: Environment.PRODUCTION,
            secondaryEnvironment = null,
            types = emptySet(),
            partitions = UserUids(builder.userInfo?.toList() ?: Partitions.primary.toList()),
        )
    }
}
