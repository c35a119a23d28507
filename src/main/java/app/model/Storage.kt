/*
 * Decides whether card-saving options apply to a payer and exposes each option as a flag. create
 * sets enabled from the config's mode together with the payer's token and e-mail. Each needs* flag
 * is enabled AND the matching config flag, and needsAny is true if any of them is. Parcelling
 * writes enabled first and then hands off to CardSaveConfig, so StateCreator must read in that
 * same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.payment8.PayerInfo

internal class Storage(
    private val enabled: Boolean,
    private val personalInfoConfig: CardSaveConfig
) : Parcelable {

    /**
     * For example, with mode SHOW_IF_NOT_AUTHORIZED and a payer that has an OAuth token, enabled
     * is false, so needsAny is false even though the config sets all three flags.
     */
    val needsAny: Boolean
        get() = needsSaveCheckbox || needsAutoSave || needsRememberCard

    val needsRememberCard: Boolean
        get() = enabled && personalInfoConfig.rememberCard

    val needsSaveCheckbox: Boolean
        get() = enabled && personalInfoConfig.showSaveCheckbox

    val needsAutoSave: Boolean
        get() = enabled && personalInfoConfig.autoSave

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        personalInfoConfig.writeToParcel(out, flags)
    }

    class StateCreator : Parcelable.Creator<Storage> {
        /**
         * Reads enabled first, then lets CardSaveConfig's creator read the remaining fields from
         * the same parcel position.
         */
        override fun createFromParcel(parcel: Parcel) = Storage(
            enabled = parcel.readInt() != 0,
            personalInfoConfig = CardSaveConfig.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Storage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Storage> = StateCreator()

        // Enabled when always shown, when the payer is not authorized, or when the payer has no e-mail
        fun create(payer: PayerInfo, personalInfoConfig: CardSaveConfig) = Storage(
            enabled = personalInfoConfig.mode == PlusCoreModule.SHOW
                    || (personalInfoConfig.mode == PlusCoreModule.SHOW_IF_NOT_AUTHORIZED && !payer.hasOauthToken())
                    || (personalInfoConfig.mode == PlusCoreModule.SHOW_IF_HAS_NO_EMAIL && payer.email.isNullOrEmpty()),
            personalInfoConfig = personalInfoConfig
        )

        /**
         * Storage that is never enabled, so every needs* flag is false whatever the default config
         * holds.
         */
        fun empty(): Storage {
            return Storage(
                enabled = false,
                personalInfoConfig = CardSaveConfig.defaultConfig()
            )
        }
    }
}
