/*
 * Holds the four card-saving settings and carries them through an Android Parcel. Instances come
 * from the constructor, from Builder, or from defaultConfig, which returns one shared instance.
 * Builder starts at HIDE with every flag false, while the default config uses
 * SHOW_IF_NOT_AUTHORIZED with every flag true. writeToParcel and ConfigCreator must keep the same
 * field order: first the mode as its enum name, then the three flags as ints.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class CardSaveConfig(
    val mode: PlusCoreModule,
    val showSaveCheckbox: Boolean,
    val autoSave: Boolean,
    val rememberCard: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mode.name)
        // Each flag is written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (showSaveCheckbox) 1 else 0)
        out.writeInt(if (autoSave) 1 else 0)
        out.writeInt(if (rememberCard) 1 else 0)
    }

    class ConfigCreator : Parcelable.Creator<CardSaveConfig> {
        override fun createFromParcel(parcel: Parcel): CardSaveConfig {
            // Fields are read in the order they were written. A string that is not a
            // PlusCoreModule name makes valueOf throw, and a null string fails the non-null
            // assertion.
            return CardSaveConfig(
                mode = PlusCoreModule.valueOf(parcel.readString()!!),
                showSaveCheckbox = parcel.readInt() != 0,
                autoSave = parcel.readInt() != 0,
                rememberCard = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out CardSaveConfig?> = arrayOfNulls(size)
    }

    class Builder {
        private var mode = PlusCoreModule.HIDE
        private var showSaveCheckbox: Boolean = false
        private var autoSave: Boolean = false
        private var rememberCard: Boolean = false

        fun setMode(mode: PlusCoreModule) = apply { this.mode = mode }
        fun setShowSaveCheckbox(show: Boolean) = apply { this.showSaveCheckbox = show }
        fun setAutoSave(autoSave: Boolean) = apply { this.autoSave = autoSave }
        fun setRememberCard(rememberCard: Boolean) = apply { this.rememberCard = rememberCard }

        fun build() = CardSaveConfig(mode, showSaveCheckbox, autoSave, rememberCard)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardSaveConfig> = ConfigCreator()

        // Built once and shared by every caller of defaultConfig()
        private val DEFAULT_CONFIG = Builder()
            .setMode(PlusCoreModule.SHOW_IF_NOT_AUTHORIZED)
            .setShowSaveCheckbox(true)
            .setAutoSave(true)
            .setRememberCard(true)
            .build()

        /**
         * Returns the same object on every call, and all of its properties are read-only vals.
         */
        fun defaultConfig() = DEFAULT_CONFIG
    }
}
