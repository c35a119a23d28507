package app.auth

import android.content.Context
import app.info.Environment
import app.payment8.ConsoleLoggingMode
import app.payment8.InitMode

/**
 * The kit's session settings one PaymentSheetLauncher shares with every sheet: where it runs,
 * how it logs and how it was started.
 */
internal class Auth(
    val context: Context,
    val environment: Environment,
    val consoleLoggingMode: ConsoleLoggingMode,
    val initMode: InitMode,
)
