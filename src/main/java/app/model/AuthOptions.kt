package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** When the kit screens ask the user to sign in. */
enum class AuthMode {
    SHOW_IF_NOT_AUTHORIZED,
}

/**
 * The kit's sign-in options, built once by the client builder and carried in AdditionalSettings.
 */
@Parcelize
class AuthOptions private constructor(val mode: AuthMode, val enabled: Boolean) : Parcelable {

    class Builder {
        private var mode: AuthMode = AuthMode.SHOW_IF_NOT_AUTHORIZED
        private var enabled: Boolean = false

        fun setMode(mode: AuthMode): Builder = apply { this.mode = mode }

        fun setEnabled(enabled: Boolean): Builder = apply { this.enabled = enabled }

        fun build(): AuthOptions = AuthOptions(mode, enabled)
    }
}
