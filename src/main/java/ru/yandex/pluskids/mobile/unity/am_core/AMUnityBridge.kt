/*
 * Exposes top-level functions that a Unity side calls to drive sign-in, sign-out and Passport
 * queries. init must run first: each account operation checks isBridgeInitialized and otherwise
 * completes its callback at once with "bridge is not initialized". The UI flows (login, autologin,
 * logout) store their callback in module-level variables and start AMManagerActivity with an
 * action extra. Their outcome comes back through onAmActivityResult, which routes it by that
 * action string. The query flows (current account, accounts, dropToken) build a fresh AMManager
 * per call instead.
 */
package ru.yandex.pluskids.mobile.unity.am_core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build

/**
 * Shared by all callers in the process; a second request of the same kind before the first result
 * overwrites the stored callback, so only the latest receives it.
 */
private var loginCallback: AmCallback<LoginResult>? = null
private var logoutCallback: AmCallback<LogoutResult>? = null
private var autologinCallback: AmCallback<AutoLoginResult>? = null
/**
 * Holds "login" or "autologin" once such a flow is requested; cleared by onAmActivityResult, or by
 * restartPendingAction when no callback is stored.
 */
private var pendingUiAction: String? = null
private var isBridgeInitialized = false
private var isProd: Boolean = false

/**
 * Intent extra key for the action string that startActivity passes to AMManagerActivity.
 */
const val EXTRA_ACTION_KEY = "action"
const val EXTRA_KEY_IS_PROD = "isProd"
const val EXTRA_LOGS_ENABLED = "logsEnabled"


/**
 * Must precede any account call; useLogs defaults to off, and calling again simply overwrites
 * isProd.
 */
fun init(isProdArg: Boolean, useLogs: Boolean = false) {
    enableLogs(useLogs)
    isProd = isProdArg
    isBridgeInitialized = true
    log("AMUnityBridge.initialized")
}

fun autoLogin(from: Activity, autologinCb: AmCallback<AutoLoginResult>) {
    log("AMUnityBridge.autoLogin")
    pendingUiAction = "autologin"
    // On a failed check the callback gets uid 0 with the error text and no activity is started.
    val ret = isInitializationCorrect()
    if (!ret.first) {
        autologinCb.onComplete(AutoLoginResult(false, 0, null, ret.second))
        return
    }
    autologinCallback = autologinCb
    startActivity(from, "autologin")
}

fun login(from: Activity, loginCb: AmCallback<LoginResult>) {
    log("AMUnityBridge.login")
    pendingUiAction = "login"
    val ret = isInitializationCorrect()
    if (!ret.first) {
        loginCb.onComplete(LoginResult(false, 0, null, ret.second))
        return
    }
    loginCallback = loginCb
    startActivity(from, "login")
}

/**
 * Unlike login, logout leaves pendingUiAction untouched, so restartPendingAction never replays it.
 */
fun logout(from: Activity, logoutCb: AmCallback<LogoutResult>) {
    log("AMUnityBridge.logout")
    val ret = isInitializationCorrect()
    if (!ret.first) {
        logoutCb.onComplete(LogoutResult(false, ret.second))
        return
    }
    logoutCallback = logoutCb
    startActivity(from, "logout")
}

fun getCurrentAccount(from: Activity, getCurrentAccCb: AmCallback<CurrentAccountResult>) {
    val ret = isInitializationCorrect()
    if (!ret.first) {
        getCurrentAccCb.onComplete(CurrentAccountResult(false, null, null, ret.second))
        return
    } else {
        // A new AMManager, hence a new Passport client, is built per query from the calling
        // Activity.
        val amManager = AMManager(from, isProd)
        amManager.getCurrentAccount(getCurrentAccCb)
    }
}

/**
 * Receives the outcome of AMManagerActivity; a null action or one other than the three known
 * strings is ignored, and stored callbacks are kept rather than cleared.
 */
fun onAmActivityResult(isSuccess: Boolean, action: String?, uid: Long, authToken: String?, error: String?) {
    log("AMUnityBridge.onAmActivityResult: $isSuccess, $action, $error, process: ${getProcessName()}")
    pendingUiAction = null
    when(action){
        "login" -> loginCallback?.onComplete(LoginResult(isSuccess, uid, authToken, error))
        "autologin" -> autologinCallback?.onComplete(AutoLoginResult(isSuccess, uid, authToken, error))
        "logout" -> logoutCallback?.onComplete(LogoutResult(isSuccess, error))
    }
}

/**
 * Replays a pending login or autologin with its stored callback; if that callback is null, the
 * pending flag is dropped and nothing runs.
 */
fun restartPendingAction(from: Activity) {
    log("AMUnityBridge.restartPendingAction. $pendingUiAction")
    if (pendingUiAction == "login") {
        val callback = loginCallback ?: run {
            pendingUiAction = null
            return
        }
        login(from, callback)
    } else if (pendingUiAction == "autologin") {
        val callback = autologinCallback ?: run {
            pendingUiAction = null
            return
        }
        autoLogin(from, callback)
    }
}


/**
 * isProd is forwarded as an extra so the activity sees the same environment setting as the bridge.
 */
private fun startActivity(activity: Activity, action: String) {
    log("AMUnityBridge.startActivity AMManagerActivity from: ${activity.componentName.className}")
    activity.startActivity(
        Intent(activity, AMManagerActivity::class.java).apply {
            putExtra(EXTRA_ACTION_KEY, action)
            putExtra(EXTRA_KEY_IS_PROD, isProd)
        }
    )
}

/**
 * On API 28 and later uses Application.getProcessName; below that it reflects into
 * ActivityThread.currentProcessName, giving null for a non-String result and the literal "error"
 * if reflection throws.
 */
fun getProcessName(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else try {
        @SuppressLint("PrivateApi")
        val activityThread = Class.forName("android.app.ActivityThread")
        val methodName = "currentProcessName"
        val getProcessName = activityThread.getDeclaredMethod(methodName)
        val ret = getProcessName.invoke(null)
        if (ret is String) {
            ret
        } else {
            // return leaves the whole function here, so the caller gets null.
            return null
        }
    } catch (e: Exception) {
        "error"
    }
}

/**
 * Returns a fixed string, not read from build configuration.
 */
fun version(): String {
    return "7.48.0"
}

fun dropToken(from: Activity, dropTokenCb: AmCallback<DropTokenResult>) {
    log("AMUnityBridge.dropToken")
    val ret = isInitializationCorrect()
    if (!ret.first) {
        dropTokenCb.onComplete(DropTokenResult(false, ret.second))
        return
    } else {
        val amManager = AMManager(from, isProd)
        amManager.dropToken(dropTokenCb)
    }
}
/**
 * Returns (initialized, error text); the text is null when the bridge is initialized.
 */
private fun isInitializationCorrect(): Pair<Boolean, String?> {
    if (!isBridgeInitialized) {
        return Pair(false, "bridge is not initialized")
    }
    return Pair(true, null)
}


fun getAccounts(from: Activity, getAccountsCb: AmCallback<AccountsResult>) {
    val ret = isInitializationCorrect()

    if (!ret.first) {
        getAccountsCb.onComplete(AccountsResult(false, null, ret.second))
        return
    } else {
        val amManager = AMManager(from, isProd)
        amManager.getAccounts(getAccountsCb)
    }
}
