/*
 * Decides whether a URL points to one of the known agreement or policy pages, and supplies
 * agreement texts or URLs by key. All candidate URLs are resolved once at construction, through
 * EulaUtils and string resources, into a list and a keyed map, so later lookups reuse those
 * values. isEulaUrl parses the input, lowercases it with normalizeUri, and compares it against
 * each normalized candidate through sameUri. getTextOrUrl reads text keys from resources on each
 * call and falls back to the keyed map for URL keys.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.legacy.EulaUtils
import java.util.Locale

internal class EulaManager(private val context: Context, private val properties: Properties) {

    private val legacy: Boolean = EulaUtils.isLegacy(context)
    private val eulaUrls: List<String> = listOf(EulaUtils.getEulaUrl(context, properties, true), EulaUtils.getPrivacyPolicyUrl(context, properties, true))
    private val urlsByKey: Map<EulaKey, String?> = mapOf(EulaKey.UserAgreementUrl to EulaUtils.getEulaUrl(context, properties, false), EulaKey.PrivacyPolicyUrl to EulaUtils.getPrivacyPolicyUrl(context, properties, false), EulaKey.TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override))

    // Equal when scheme, authority and path match and either the decoded or the encoded query matches.
    private fun sameUri(uri1: Uri, uri2: Uri): Boolean {
        val first = (uri1.scheme == uri2.scheme) && (uri1.authority == uri2.authority) && (uri1.path == uri2.path)
        // Queries absent on both sides compare equal here, since both are null.
        val second = if (uri1.query == uri2.query) true else uri1.encodedQuery == uri2.encodedQuery
        return first && second
    }

    private fun isEulaUri(uri: Uri): Boolean {
        val normalizedUri = normalizeUri(uri)
        (urlsByKey.values + eulaUrls).forEach {
            if (sameUri(normalizeUri(Uri.parse(it)), normalizedUri)) {
                return true
            }
        }

        return false
    }

    // Lowercases every component so that URLs are compared case-insensitively.
    private fun normalizeUri(uri: Uri): Uri {
        return Uri.Builder()
            .scheme(uri.scheme?.lowercase(Locale.US))
            .authority(uri.authority?.lowercase(Locale.US))
            .path(uri.path?.lowercase(Locale.US))
            .query(uri.query?.lowercase(Locale.US))
            .encodedQuery(uri.encodedQuery?.lowercase(Locale.US))
            .fragment(uri.fragment?.lowercase(Locale.US))
            .build()
    }

    fun isEulaUrl(url: String): Boolean {
        val uri = UrlUtils.parseUri(url)
        return isEulaUri(uri)
    }

    fun isLegacy(): Boolean {
        return legacy
    }

    fun getTextOrUrl(key: EulaKey): String? {
        return when (key) {
            EulaKey.RegFormat -> context.getString(R.string.passport_eula_reg_format_android)
            EulaKey.UserAgreementText -> context.getString(R.string.passport_eula_user_agreement_text)
            EulaKey.PrivacyPolicyText -> context.getString(R.string.passport_eula_privacy_policy_text)
            EulaKey.TaxiAgreementText -> context.getString(R.string.passport_eula_taxi_agreement_text_override)
            else -> urlsByKey[key]
        }
    }

    enum class EulaKey(private val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");

        companion object {
            /**
             * Lookup is exact and case-sensitive: fromValue("privacyPolicyUrl") gives
             * PrivacyPolicyUrl, while "PrivacyPolicyUrl" or any unknown string gives null.
             */
            private val byValue: Map<String, EulaKey> = values().associateBy(EulaKey::value)
            private val valueSet: Set<String> = values().map { it.value }.toSet()

            fun fromValue(value: String): EulaKey? = byValue[value]

            fun getValues(): Set<String> = valueSet
        }
    }
}
