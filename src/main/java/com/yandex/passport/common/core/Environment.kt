package com.yandex.passport.common.core

import android.os.Parcelable
import com.yandex.passport.api.EnvironmentId
import kotlinx.parcelize.Parcelize

/**
 * The backend environment an account lives in; [id] is its stable encoding in bundles and storage.
 */
@Parcelize
enum class Environment(@JvmField val id: Int) : EnvironmentId, Parcelable {
    PRODUCTION(1),
    TESTING(2),
    RC(3),
    TEAM_PRODUCTION(4),
    TEAM_TESTING(5);

    override fun getId(): Int = id

    companion object {
        /** Unknown ids fall back to PRODUCTION. */
        @JvmStatic
        fun from(id: Int): Environment = values().firstOrNull { it.id == id } ?: PRODUCTION

        @JvmStatic
        fun from(environmentId: EnvironmentId): Environment = from(environmentId.id)
    }
}
