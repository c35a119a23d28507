/*
 * Turns a raw JSON response body into UserInfo2 for Java callers. Each call builds a fresh
 * UserInfoMapper with a lenient Json that ignores unknown keys, so extra fields in the body do not
 * fail parsing. The receive time comes from a clock built from timeDiff seconds. The two functions
 * differ only in whether a token is passed through; parseBody passes null.
 */
package com.yandex.passport.javacompat

import com.yandex.passport.common.time.Clock
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import kotlinx.serialization.json.Json

/**
 * Parses network responses
 */
object NetworkResponseParser {
    @JvmStatic
    fun parseBody(body: String, timeDiff: Int): UserInfo2 {
        return UserInfoMapper(Json { ignoreUnknownKeys = true }).fromJsonBody(body, null, receiveTime = Clock.of(seconds = timeDiff).millis)
    }

    @JvmStatic
    fun parseBodyWithToken(body: String, token: String?, timeDiff: Int): UserInfo2 {
        return UserInfoMapper(Json { ignoreUnknownKeys = true }).fromJsonBody(body, token, receiveTime = Clock.of(seconds = timeDiff).millis)
    }
}
