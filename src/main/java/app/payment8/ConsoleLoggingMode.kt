package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the kit logs to the console: on, off, or as the build decides. */
@Parcelize
enum class ConsoleLoggingMode : Parcelable {
    ENABLED,
    DISABLED,
    AUTOMATIC,
}
