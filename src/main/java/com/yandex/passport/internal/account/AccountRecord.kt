/*
 * Carries one account's uid, optional linked uid, type and profile strings through an Android
 * Parcel. writeToParcel and AccountRecordCreator.createFromParcel must visit the fields in the
 * same order, because the reader consumes exactly what the writer produced.
 */
package com.yandex.passport.internal.account

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportUidImpl

class AccountRecord(
    private val uid: PassportUidImpl,
    private val linkedUid: PassportUidImpl?,
    private val accountType: AccountType,
    private val displayName: String?,
    private val avatarUrl: String?,
    private val loginName: String?,
    private val email: String?
) : Parcelable {

    fun getLinkedUid(): PassportUidImpl? {
        return linkedUid
    }
    fun getUid() : PassportUidImpl {
        return uid
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid.writeToParcel(parcel, flags)
        // The 0/1 marker tells the reader whether a uid body follows; a null linked uid writes
        // nothing more.
        if (linkedUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkedUid.writeToParcel(parcel, flags)
        }
        parcel.writeString(accountType.name)
        parcel.writeString(displayName)
        parcel.writeString(avatarUrl)
        parcel.writeString(loginName)
        parcel.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRecord> = AccountRecordCreator()
    }

    class AccountRecordCreator : Parcelable.Creator<AccountRecord> {
        override fun createFromParcel(parcel: Parcel): AccountRecord {
            // Kotlin evaluates named arguments in the order written, so these reads run in the
            // same sequence as writeToParcel; valueOf throws if the string is not an AccountType
            // name.
            return AccountRecord(
                uid = PassportUidImpl.CREATOR.createFromParcel(parcel),
                linkedUid = if (parcel.readInt() == 0) null else PassportUidImpl.CREATOR.createFromParcel(parcel),
                accountType = AccountType.valueOf(parcel.readString()!!),
                displayName = parcel.readString(),
                avatarUrl = parcel.readString(),
                loginName = parcel.readString(),
                email = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountRecord?> {
            return arrayOfNulls(size)
        }
    }
}
