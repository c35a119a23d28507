package com.yandex.passport.internal.report.reporters

/** How the reports name a social network's provider. */
object ProviderReporter {

    /** The provider's code; a sign-in through the network's own app is marked "_native". */
    fun formatProvider(providerCode: String, isNative: Boolean): String =
        if (isNative) "${providerCode}_native" else providerCode
}
