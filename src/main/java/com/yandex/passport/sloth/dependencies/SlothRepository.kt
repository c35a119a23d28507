package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.core.Uid
import com.yandex.passport.sloth.data.Screen

import java.util.Locale

/**
 * Every method suspends until its result is there. The Uid parameter is named account in some
 * methods and uid in others.
 */
interface SlothRepository {
    suspend fun fetchCookie(url: String, account: Uid): Result<String>
    suspend fun loadLocalizedPage(uid: Uid, locale: Locale, text: String): Result<String>
    suspend fun saveState(screen: Screen.PicturePushScreen): Result<String>
    suspend fun fetchSettings(baseUrl: String, account: Uid): Result<String>
    suspend fun fetchPortalData(authSdkScreen: Screen.AuthSdkScreen): Result<String>
    suspend fun fetchPortalStatus(authSdkScreen: Screen.AuthSdkScreen): Result<String>
    suspend fun fetchAuthState(authUrl: String, uid: Uid): Result<String>
    suspend fun fetchUserInfo(authUrl: String, uid: Uid): Result<String>
}
