package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import com.yandex.passport.api.AuthStep
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.entities.ClientInfo
import java.util.EnumSet
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The plain login result: the signed-in account, its client token if one was issued, and how the
 * login went.
 */
@Parcelize
@TypeParceler<ClientInfo?, ClientInfoParceler>
internal data class DomikResultImpl(
    override val account: PassportAccount,
    override val uid: ClientInfo?,
    override val loginAction: AuthStep,
    override val skipFinishRegistrationActivities: EnumSet<EventTracker>,
) : DomikResult {
    /** The account's login, empty when it has none. */
    override fun getLogin(): String = account.login ?: ""
}

/** A client token goes into the parcel as its value and client id. */
internal object ClientInfoParceler : Parceler<ClientInfo?> {
    override fun create(parcel: Parcel): ClientInfo? =
        parcel.readString()?.let { value -> ClientInfo(value, parcel.readString()!!) }

    override fun ClientInfo?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.value)
        if (this != null) parcel.writeString(clientId)
    }
}
