/*
 * Opens URLs, preferring a Custom Tab in a chosen browser and falling back to a plain view intent.
 * openUrl converts the URI and hands it to openExternalUrl. That method uses isChromeTabSupported
 * to decide whether the app itself hosts the tab; if not, findBrowserPackage picks a target from
 * the ordered KnownBrowser list. Each launch attempt that throws falls through to a less specific
 * one, and the result carries the package that received the tab, or null. openUrlInBrowser and
 * startViewIntent launch plain view intents directly, without Custom Tabs.
 */
package com.yandex.passport.common.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.url.UrlUtils

object BrowserLauncher {

    /**
     * Fixed web address used only as the data of the probe intent, so resolution finds apps that
     * handle https links.
     */
    private val yandexUrl = Uri.parse("https://yandex.ru/")

    /**
     * Returns the default handler's package if it is a KnownBrowser. Otherwise it returns the
     * installed known browser declared earliest: with Firefox and Chrome installed and neither
     * default, CHROME wins because it is listed before FIREFOX. Returns null when no known browser
     * handles the URL.
     */
    private fun findBrowserPackage(packageManager: PackageManager): String? {
        // Search all browsers for best match.
        val baseIntent = Intent(Intent.ACTION_VIEW, yandexUrl)
        val resolveFlags = this.resolveFlags

        // First check whether the default handler is a known browser.
        val defaultActivity = packageManager.resolveActivity(baseIntent, resolveFlags)
        // When there is no single default, the resolved activity is typically the system chooser,
        // whose package matches no known browser, so the search below runs.
        if (defaultActivity != null) {
            val defaultPackageName = defaultActivity.activityInfo.packageName
            val preferred = KnownBrowser.values().firstOrNull { knownBrowser ->
                TextUtils.equals(defaultPackageName, knownBrowser.packageName)
            }
            if (preferred != null) {
                return defaultPackageName
            }
        }

        // Otherwise pick the installed known browser that comes first in the list.
        val candidateActivities = packageManager.queryIntentActivities(baseIntent, resolveFlags)
        var match: KnownBrowser? = null
        for (candidate in candidateActivities) {
            for (knownBrowser in KnownBrowser.values()) {
                val packageName = candidate.activityInfo.packageName
                if (packageName == knownBrowser.packageName) {
                    // Keeping the lowest ordinal makes the result independent of the order in
                    // which queryIntentActivities returns candidates.
                    if (match == null || match.ordinal > knownBrowser.ordinal) {
                        match = knownBrowser
                    }
                }
            }
        }
        return match?.packageName
    }

    @JvmStatic
    fun buildSocialRedirectUrl(context: Context): String {
        return String.format("%s.%s://%s/", context.packageName, "passport", "social")
    }

    /**
     * With the app's own package as the only candidate and the default browser ignored,
     * getPackageName is non-null only when this app itself provides a Custom Tabs service.
     */
    private fun isChromeTabSupported(context: Context): Boolean {
        val packageName = context.packageName
        val customTabsServicePackage = CustomTabsClient.getPackageName(context, listOf(packageName), true)
        return customTabsServicePackage != null
    }

    /**
     * targetPackageName is null when the plain view-intent fallback was used or no specific
     * browser was found.
     */
    data class OpenUrlSuccessResult(val targetPackageName: String?)

    @JvmStatic
    fun openUrl(context: Context, uri: Uri): OpenUrlSuccessResult? {
        val urlWithoutParams = UrlUtils.from(uri)

        val result = context.openExternalUrl(urlWithoutParams)
        if (result.isFailure) return null

        return OpenUrlSuccessResult(result.getOrNull())
    }

    /**
     * Leaves the choice of handler to the system; an ActivityNotFoundException from startActivity
     * is not caught here.
     */
    fun startViewIntent(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Returns false when the requested browser could not take the intent and the URL went to the
     * generic view intent instead. Returns true otherwise, including when no browser is given.
     */
    fun Activity.openUrlInBrowser(url: String, knownBrowser: KnownBrowser?): Boolean {
        if (knownBrowser == null) {
            startViewIntent(this, url)
            return true
        }

        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage(knownBrowser.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            startViewIntent(this, url)
            false
        }
    }

    /**
     * An exception from either Custom Tab branch lands in the outer catch, which tries a plain
     * view intent. Failure is returned only if that also throws, so success does not prove a
     * Custom Tab was shown.
     */
    fun Context.openExternalUrl(url: String): Result<String?> {
        val targetUri = Uri.parse(url)

        // Stays null unless a custom tab has been launched.
        var targetPackageName: String? = null
        try {
            if (!isChromeTabSupported(this)) {
                val browserPackageName = findBrowserPackage(packageManager)
                val intentBuilder = CustomTabsIntent.Builder()
                val customTabsIntent: CustomTabsIntent = intentBuilder.build()
                // A null browserPackageName clears the package and leaves the choice to the
                // system; NEW_TASK lets launchUrl start from a non-activity context.
                customTabsIntent.intent.setPackage(browserPackageName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                customTabsIntent.launchUrl(this, targetUri)
                targetPackageName = browserPackageName
            } else {
                val currentPackageName = packageName
                if (Logger.isEnabled) {
                    Logger.log(
                        LogLevel.DEBUG,
                        null,
                        "This app is browser and support chrome tab. Current packageName = $currentPackageName"
                    )
                }
                // The first attempt omits NEW_TASK. Starting from a non-activity context without
                // it throws, and the retry below adds the flag for that case.
                try {
                    if (Logger.isEnabled) {
                        Logger.log(LogLevel.DEBUG, null, "Open url in current browser")
                    }

                    val intentBuilder = CustomTabsIntent.Builder()
                    val customTabsIntent: CustomTabsIntent = intentBuilder.build()
                    customTabsIntent.intent.setPackage(currentPackageName)
                    customTabsIntent.launchUrl(this, targetUri)
                } catch (e: Exception) {
                    if (Logger.isEnabled) {
                        Logger.log(
                            LogLevel.ERROR,
                            null,
                            "Error open url in current browser. Fallback with FLAG_ACTIVITY_NEW_TASK",
                            e
                        )
                    }

                    val intentBuilder = CustomTabsIntent.Builder()
                    val customTabsIntent: CustomTabsIntent = intentBuilder.build()
                    customTabsIntent.intent.setPackage(currentPackageName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    customTabsIntent.launchUrl(this, targetUri)
                }
                targetPackageName = currentPackageName
            }
        } catch (e: Exception) {
            try {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.ERROR, null, "Error searching for the best browser. Fallback to startActivity", e)
                }
                startActivity(Intent(Intent.ACTION_VIEW, targetUri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                // The original exception is dropped, so callers see only this generic message.
                return Result.failure(RuntimeException("Url could not be opened"))
            }
        }

        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "OpenExternalUrl: $targetUri")
        }

        return Result.success(targetPackageName)
    }

    /**
     * Define flags for the versions of [PackageManager.resolveActivity] and
     * [PackageManager.queryIntentActivities] we want to call.
     */
    val resolveFlags: Int
        get() = PackageManager.MATCH_ALL or PackageManager.MATCH_DEFAULT_ONLY

    /**
     * Ordered list of known browser packages
     */
    enum class KnownBrowser(val packageName: String) {
        /**
         * Declaration order is the preference order in findBrowserPackage: earlier entries beat
         * later ones when the default handler is not a known browser.
         */
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        YA_SEARCHAPP("com.yandex.searchapp"),
        YA_SEARCHAPP_BETA("com.yandex.searchapp.beta"),
        YA_START("ru.yandex.searchplugin"),
        YA_START_BETA("ru.yandex.searchplugin.beta"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev"),
        FIREFOX("org.mozilla.firefox"),
        HUAWEI("com.huawei.browser"),
        XIAOMI("com.mi.globalbrowser"),
        OPERA("com.opera.browser"),
        SAMSUNG("com.sec.android.app.sbrowser");

        companion object
    }
}
