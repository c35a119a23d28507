package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.url.UrlResult
import kotlinx.coroutines.flow.Flow

/**
 * handleResult and loadPage suspend until their work is done.
 */
interface SlothPresenter {
  suspend fun handleResult(result: UiResult)

  val events: Flow<SlothEvent>

  fun navigate(event: SlothEvent)

  val errors: Flow<Exception>

  fun sendEvent(name: String, params: Map<String, String>)

  val config: Screen

  suspend fun loadPage(source: String): String

  fun resolveUrl(url: String): UrlResult

  fun getLocalized(key: String): String?

  fun isReady(): Boolean
}
