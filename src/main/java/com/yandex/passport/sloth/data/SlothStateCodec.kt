/*
 * Converts each Screen variant to and from an Android Parcel, so a screen can be written out and
 * rebuilt later. writeState first writes an int variant code and then the variant's fields in a
 * fixed order. readState reads that code, picks the matching branch and reads the same fields back
 * in the same order. A Parcel carries no field names, so the code numbers and field orders in both
 * methods must stay in step: one mismatched read shifts every later value. Small private
 * extensions handle booleans, required strings and string maps for both sides.
 */
package com.yandex.passport.sloth.data

import android.os.Parcel
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.toUriOrDefault
import com.yandex.passport.common.util.asInt
import com.yandex.passport.sloth.dependencies.Properties

/**
 * Keeps no state. Both entry points work at the parcel's current position, so readState must start
 * where writeState started writing.
 */
internal object SlothStateCodec {
    /**
     * The first int picks the variant. For example, a parcel holding 3, then four strings, then a
     * Properties entry becomes a TurboScreen. An unknown code throws IllegalStateException before
     * any further field is read.
     */
    fun readState(parcel: Parcel): Screen = when (val variantCode = parcel.readInt()) {
        // These reads mirror the LoginScreen branch of writeState: a nullable hint, then
        // Properties, then a boolean stored as an int.
        0 -> Screen.LoginScreen(
            loginHint = parcel.readString(),
            properties = parcel.readData<Properties>(),
            canGoBack = parcel.readBooleanCompat()
        )

        1 -> Screen.RegistrationScreen(
            properties = parcel.readData<Properties>(),
            canGoBack = parcel.readBooleanCompat()
        )

        // The uid is read before locationId, as writeState writes them. Swapping the two reads
        // would take the Long out of the Uid's bytes.
        2 -> Screen.PhoneConfirmScreen(
            uid = parcel.readData<Uid>(),
            locationId = parcel.readLong(),
            phoneNumber = parcel.readString(),
            editable = parcel.readBooleanCompat(),
            properties = parcel.readData<Properties>()
        )

        3 -> Screen.TurboScreen(
            phoneNumber = parcel.readString(),
            email = parcel.readString(),
            firstName = parcel.readString(),
            lastName = parcel.readString(),
            properties = parcel.readData<Properties>()
        )

        4 -> Screen.PhonishScreen(properties = parcel.readData<Properties>())
        5 -> Screen.ReloginScreen(
            login = parcel.readString(),
            uid = parcel.readData<Uid>(),
            editable = parcel.readBooleanCompat(),
            properties = parcel.readData<Properties>()
        )

        // Codes 6 to 9 share a url, uid and theme prefix. The url is read as a required string, so
        // a null written there makes this throw; otherwise it is converted with toUriOrDefault.
        6 -> Screen.UpgradeScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            theme = parcel.readSerializable<ThemeMode>()
        )

        7 -> Screen.BearScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            theme = parcel.readSerializable<ThemeMode>()
        )

        8 -> Screen.AuthQrScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            theme = parcel.readSerializable<ThemeMode>()
        )

        9 -> Screen.WebUrlPushScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            theme = parcel.readSerializable<ThemeMode>(),
            pushType = parcel.readSerializable<NotificationKind>()
        )

        // clientId, responseType and state are required and throw on null, while callerAppId and
        // fingerprint may come back as null.
        10 -> Screen.AuthSdkScreen(
            clientId = parcel.readRequiredString(),
            responseType = parcel.readRequiredString(),
            properties = parcel.readData<Properties>(),
            forceConfirm = parcel.readBooleanCompat(),
            selectedUid = parcel.readData<Uid>(),
            callerAppId = parcel.readString(),
            fingerprint = parcel.readString(),
            state = parcel.readRequiredString()
        )

        11 -> Screen.AuthQrWithoutQrScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>()
        )

        12 -> Screen.UserMenuScreen(
            theme = parcel.readSerializable<ThemeMode>(),
            customWebParams = parcel.readStringMap(),
            uid = parcel.readData<Uid>(),
            locationId = parcel.readLong()
        )

        // Unlike the other branches, this uid is read with readParcelable and the Uid class
        // loader; the writer uses writeParcelable for it, so the bytes line up.
        13 -> Screen.AuthQrWithoutQrSliderScreen(
            uid = parcel.readParcelable<Uid>(Uid::class.java.classLoader),
            browserName = parcel.readRequiredString()
        )

        14 -> Screen.AccountDeleteForeverScreen(
            uid = parcel.readData<Uid>(),
            locationId = parcel.readLong(),
            theme = parcel.readSerializable<ThemeMode>()
        )

        15 -> Screen.PayUrlScreen(
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            paySessionId = parcel.readRequiredString()
        )

        16 -> Screen.ManagingPlusDevicesScreen(
            uid = parcel.readData<Uid>(),
            locationId = parcel.readLong(),
            theme = parcel.readSerializable<ThemeMode>(),
            service = parcel.readRequiredString(),
            brand = parcel.readRequiredString()
        )

        // Two Uids are read back to back, initialUid then targetUid. Both have the same type, so
        // swapping the order on either side would silently swap the accounts instead of failing.
        17 -> Screen.SwitchMasterMemberScreen(
            initialUid = parcel.readData<Uid>(),
            targetUid = parcel.readData<Uid>(),
            locationId = parcel.readLong(),
            isUpdateTokenRequired = parcel.readBooleanCompat(),
            theme = parcel.readSerializable<ThemeMode>()
        )

        // Code 18 comes last here but is written between codes 8 and 9 in writeState. Only the
        // number ties the two sides together, not the branch position.
        18 -> Screen.PicturePushScreen(
            trackId = parcel.readRequiredString(),
            state = parcel.readData<PushState>(),
            url = parcel.readRequiredString().toUriOrDefault(),
            uid = parcel.readData<Uid>(),
            theme = parcel.readSerializable<ThemeMode>(),
            notificationId = parcel.readInt()
        )

        else -> throw IllegalStateException("Wrong variant code $variantCode")
    }

    /**
     * Writes the variant code first, then the fields in the exact order readState expects; flags
     * is passed on to nested Parcelable writes. A LoginScreen with hint "a" becomes int 0, the
     * string "a", the Properties parcelable, then the int form of canGoBack.
     */
    fun writeState(state: Screen, parcel: Parcel, flags: Int) {
        when (state) {
            is Screen.LoginScreen -> {
                parcel.writeInt(0)
                parcel.writeString(state.loginHint)
                parcel.writeParcelable(state.properties, flags)
                parcel.writeBooleanCompat(state.canGoBack)
            }

            is Screen.RegistrationScreen -> {
                parcel.writeInt(1)
                parcel.writeParcelable(state.properties, flags)
                parcel.writeBooleanCompat(state.canGoBack)
            }

            is Screen.PhoneConfirmScreen -> {
                parcel.writeInt(2)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeLong(state.locationId)
                parcel.writeString(state.phoneNumber)
                parcel.writeBooleanCompat(state.editable)
                parcel.writeParcelable(state.properties, flags)
            }

            is Screen.TurboScreen -> {
                parcel.writeInt(3)
                parcel.writeString(state.phoneNumber)
                parcel.writeString(state.email)
                parcel.writeString(state.firstName)
                parcel.writeString(state.lastName)
                parcel.writeParcelable(state.properties, flags)
            }

            is Screen.PhonishScreen -> {
                parcel.writeInt(4)
                parcel.writeParcelable(state.properties, flags)
            }

            is Screen.ReloginScreen -> {
                parcel.writeInt(5)
                parcel.writeString(state.login)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeBooleanCompat(state.editable)
                parcel.writeParcelable(state.properties, flags)
            }

            is Screen.UpgradeScreen -> {
                parcel.writeInt(6)
                // The url goes out through writeString but comes back through readRequiredString,
                // so a null url here would make readState throw.
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeSerializable(state.theme)
            }

            is Screen.BearScreen -> {
                parcel.writeInt(7)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeSerializable(state.theme)
            }

            is Screen.AuthQrScreen -> {
                parcel.writeInt(8)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeSerializable(state.theme)
            }

            is Screen.PicturePushScreen -> {
                parcel.writeInt(18)
                parcel.writeString(state.trackId)
                // The PushState is written with flags 0 rather than the caller's flags, unlike the
                // other parcelables in this method.
                parcel.writeParcelable(state.state, 0)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeSerializable(state.theme)
                // notificationId is the last field, and it is consumed by the final readInt in
                // branch 18.
                parcel.writeInt(state.notificationId)
            }

            is Screen.WebUrlPushScreen -> {
                parcel.writeInt(9)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeSerializable(state.theme)
                parcel.writeSerializable(state.pushType)
            }

            is Screen.AuthSdkScreen -> {
                parcel.writeInt(10)
                parcel.writeString(state.clientId)
                parcel.writeString(state.responseType)
                parcel.writeParcelable(state.properties, flags)
                parcel.writeBooleanCompat(state.forceConfirm)
                parcel.writeParcelable(state.selectedUid, flags)
                parcel.writeString(state.callerAppId)
                parcel.writeString(state.fingerprint)
                parcel.writeString(state.state)
            }

            is Screen.AuthQrWithoutQrScreen -> {
                parcel.writeInt(11)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
            }

            is Screen.UserMenuScreen -> {
                parcel.writeInt(12)
                parcel.writeSerializable(state.theme)
                // The map goes out as its size, then alternating keys and values, which
                // readStringMap consumes in that order.
                parcel.writeStringMap(state.customWebParams)
                parcel.writeParcelable(state.uid, flags)
                // A null locationId is written as 0, so after a round trip it comes back as 0
                // rather than null.
                parcel.writeLong(state.locationId ?: 0)
            }

            is Screen.AccountDeleteForeverScreen -> {
                parcel.writeInt(14)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeLong(state.locationId)
                parcel.writeSerializable(state.theme)
            }

            is Screen.AuthQrWithoutQrSliderScreen -> {
                // Code 13 is written after code 14 here. The reader relies on the number, not on
                // the branch order.
                parcel.writeInt(13)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeString(state.browserName)
            }

            is Screen.PayUrlScreen -> {
                parcel.writeInt(15)
                parcel.writeString(state.url)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeString(state.paySessionId)
            }

            is Screen.ManagingPlusDevicesScreen -> {
                parcel.writeInt(16)
                parcel.writeParcelable(state.uid, flags)
                parcel.writeLong(state.locationId)
                parcel.writeSerializable(state.theme)
                parcel.writeString(state.service)
                parcel.writeString(state.brand)
            }

            is Screen.SwitchMasterMemberScreen -> {
                parcel.writeInt(17)
                parcel.writeParcelable(state.initialUid, flags)
                parcel.writeParcelable(state.targetUid, flags)
                parcel.writeLong(state.locationId)
                parcel.writeBooleanCompat(state.isUpdateTokenRequired)
                parcel.writeSerializable(state.theme)
            }
        }
    }

    // Booleans are stored as ints so that they work on every API level.
    private fun Parcel.writeBooleanCompat(boolean: Boolean) = writeInt(boolean.asInt)

    /**
     * Any nonzero int reads as true, so only an exact 0 yields false.
     */
    private fun Parcel.readBooleanCompat(): Boolean = readInt() != 0

    /**
     * A null string fails at once with an IllegalStateException carrying this message, instead of
     * passing null on to the Screen being built.
     */
    private fun Parcel.readRequiredString(): String {
        return checkNotNull(readString()) { "String is required here" }
    }

    /**
     * The size goes first so the reader knows how many key and value pairs follow. The map's
     * iteration order decides the order they are written in.
     */
    private fun Parcel.writeStringMap(map: Map<String, String>) {
        writeInt(map.size)
        for ((key, value) in map) {
            writeString(key)
            writeString(value)
        }
    }

    /**
     * A linked map keeps entries in the order they were written. A size of 0 or less reads nothing
     * and returns an empty map.
     */
    private fun Parcel.readStringMap(): Map<String, String> {
        val size = readInt()
        val map: MutableMap<String, String> = linkedMapOf()
        repeat(size) {
            val key = readString()
            val value = readString()
            // Both strings are always read before this check, so a pair with a null key or value
            // is dropped without shifting later pairs. With size 2 and a null first key, only the
            // second pair is kept.
            if (key != null && value != null) map[key] = value
        }
        return map
    }
}
