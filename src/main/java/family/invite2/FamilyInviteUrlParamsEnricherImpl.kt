/*
 * Rewrites an invitation URL so its query carries client, theme, locale and feature parameters.
 * enrichUrl parses the existing query into a key-to-values map, addRequiredParams overwrites or
 * extends entries in that map, and the URI is then rebuilt from the merged map. Context, theme,
 * locale and ids are read on every call, and a location request is issued as a side effect.
 */
package family.invite2

import android.net.Uri
import app.ui.AppContextHolder
import com.yandex.plus.core.analytics.IdsProvider
import location.LocationProvider
import app.locale.LocaleProvider
import app.theme.ThemeFlow
import ui.theme.isDarkTheme

internal class FamilyInviteUrlParamsEnricherImpl(
    private val appVersionName: String,
    private val sdkVersion: String,
    private val serviceName: String,
    private val actualContextHolder: AppContextHolder,
    private val themeState: ThemeFlow,
    private val localeProvider: LocaleProvider,
    private val geoLocationProvider: LocationProvider,
    private val idsProvider: IdsProvider,
) : FamilyInviteUrlParamsEnricher {

    override fun enrichUrl(originalUrl: String): String {
        val currentUri = Uri.parse(originalUrl)
        // Only the first value of each existing key survives, because getQueryParameter returns
        // one; a=1&a=2 becomes a=[1].
        val resultQueries: MutableMap<String, MutableCollection<String>> =
            currentUri.queryParameterNames
                .associateWithTo(mutableMapOf()) { key -> mutableListOf(currentUri.getQueryParameter(key).orEmpty()) }
        addRequiredParams(resultQueries)
        // The query is cleared and rebuilt from the map so that overwritten keys are not emitted
        // twice; original keys come first in map insertion order.
        val result = currentUri
            .buildUpon()
            .clearQuery()

        resultQueries.forEach { (key, values) ->
            values.forEach { value -> result.appendQueryParameter(key, value) }
        }

        return result.build().toString()
    }

    private fun addRequiredParams(resultQueries: MutableMap<String, MutableCollection<String>>) {
        val context = actualContextHolder.getContext()
        val currentTheme = themeState.value
        val mmidDeviceId = idsProvider.a().orEmpty()
        val theme = if (currentTheme.isDarkTheme(context)) "DARK" else "LIGHT"
        val lang = localeProvider.locale.language

        // putParam replaces any value already present in the URL, so for example an incoming
        // theme=LIGHT is replaced by the computed theme.
        resultQueries.putParam("client_app_version", appVersionName)
        resultQueries.putParam("client_id", serviceName)
        resultQueries.putParam("service_name", serviceName)
        resultQueries.putParam("theme", theme)
        resultQueries.putParam("lang", lang)
        resultQueries.putParam("mm_device_id", mmidDeviceId)
        resultQueries.putParam("plus_sdk_version", sdkVersion)
        resultQueries.putParam("sdk_view", "1")

        resultQueries.putParam("message", "hide-family-shelf")
        resultQueries.putParam("mode", "SDK_PAY")
        resultQueries.putParam("platform", "ANDROID")

        // An incoming available_features=BROADCASTING yields BROADCASTING followed by
        // NATIVE_SHARING, not BROADCASTING twice.
        resultQueries.addListParam("available_features", "BROADCASTING")
        resultQueries.addListParam("available_features", "NATIVE_SHARING")

        geoLocationProvider.requestLocation()
    }

    private fun MutableMap<String, MutableCollection<String>>.putParam(key: String, value: String) {
        this[key] = mutableListOf(value)
    }

    private fun MutableMap<String, MutableCollection<String>>.addListParam(key: String, value: String) {
        // A new key starts as a set, but a key parsed from the URL holds a list, so the explicit
        // membership check is what blocks duplicates there.
        val values = this[key] ?: mutableSetOf()
        if (value !in values) {
            values.add(value)
        }
        this[key] = values
    }
}
