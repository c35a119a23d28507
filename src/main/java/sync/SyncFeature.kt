package sync

import com.yandex.plus.pay.api.model.SyncType

/**
 * No else branch, so every SyncType must list its keys here to compile.
 */
private fun featureKeysFor(type: SyncType): List<String> = when (type) {
    SyncType.PASSPORT -> listOf(
        "FEATURES",
        "OTT_SUBSCRIPTION",
        "FAMILY_ROLE",
    )
}

/** Comma-separated feature keys of all sync types, without duplicates. */
internal fun Collection<SyncType>.joinFeatureKeys(): String =
    flatMap(::featureKeysFor).distinct().joinToString(",")
