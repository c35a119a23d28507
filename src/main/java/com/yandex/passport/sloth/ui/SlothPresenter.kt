package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.url.UrlResult
import kotlinx.coroutines.flow.Flow

/**
 * What the web screen asks of its session. handleResult and loadPage suspend until their work is
 * done. (Kotlin form of SlothPresenter.java, which stays out of the build.)
 */
interface SlothPresenter {
    suspend fun handleResult(result: UiResult)

    val events: Flow<SlothEvent>

    fun navigate(metricaEvent: SlothEvent)

    val errors: Flow<Exception>

    fun sendEvent(identifier: String, params: Map<String, String>)

    val config: Screen

    suspend fun loadPage(url: String): String

    fun resolveUrl(url: String): UrlResult

    fun getLocalized(url: String): String?

    fun isReady(): Boolean
}
