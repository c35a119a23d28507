package com.yandex.passport.internal.report.reporters

/**
 * The SDK feature an account action comes from, as the reports of that action name it.
 */
enum class AnalyticsFeature {
    DELETE_ACCOUNT_USE_CASE
}
