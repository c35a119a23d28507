package com.yandex.passport.sloth.data

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import com.yandex.passport.sloth.SlothSettings
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * What a Sloth session is started with: the screen to show, the environment it runs against and
 * its settings. It travels in intents as a Parcelable; the screen goes through SlothStateCodec.
 */
@Parcelize
@TypeParceler<Screen, ScreenParceler>
data class SlothParams(
    val screen: Screen,
    val environment: Environment,
    private val settings: SlothSettings = SlothSettings(),
) : Parcelable {
    fun settings(): SlothSettings = settings
}

/** A screen goes into a parcel as SlothStateCodec writes it. */
internal object ScreenParceler : Parceler<Screen> {
    override fun create(parcel: Parcel): Screen = SlothStateCodec.readState(parcel)

    override fun Screen.write(parcel: Parcel, flags: Int) = SlothStateCodec.writeState(this, parcel, flags)
}
