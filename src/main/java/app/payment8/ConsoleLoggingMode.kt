package app.payment8

import android.os.Parcelable
import app.info.Environment
import kotlinx.parcelize.Parcelize

/** Whether the kit logs to the console: on, off, or as the build decides. */
@Parcelize
enum class ConsoleLoggingMode : Parcelable {
    ENABLED,
    DISABLED,
    AUTOMATIC;

    /** AUTOMATIC logs on the testing stand only. */
    fun isEnabledFor(environment: Environment): Boolean = when (this) {
        ENABLED -> true
        DISABLED -> false
        AUTOMATIC -> environment == Environment.TESTING
    }
}
