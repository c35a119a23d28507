package com.yandex.passport.sloth.ui.dependencies

import android.app.Activity
import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.sloth.dependencies.SlothRepository
import com.yandex.passport.sloth.ui.StateSource
import com.yandex.passport.sloth.ui.string.StringProvider
import com.yandex.passport.sloth.url.UrlProcessor

/**
 * What the host gives the sloth web screen: the activity it shows in, the [bridge] to the session
 * it shows, and the screen's settings. The members with a default may be left to it; those given
 * as null the screen goes without.
 */
interface SlothDependencies {
    val activity: Activity
    val bridge: SlothBridgeProvider

    val stringProvider: StringProvider get() = StringProvider { activity.getString(it) }
    val screenArgs: ScreenArgs get() = ScreenArgs()
    val webViewHolder: WebViewHolder get() = WebViewHolder(activity)
    val stateSource: StateSource? get() = null
    val commonInfo: CommonInfo? get() = null
    val errorHandler: SlothErrorHandler? get() = null
    val resolver: UrlProcessor? get() = null
    val repository: SlothRepository? get() = null
}
