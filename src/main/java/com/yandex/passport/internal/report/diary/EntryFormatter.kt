/*
 * Joins a map entry as key, hyphen, value; key a and value b give a-b.
 */
package com.yandex.passport.internal.report.diary

internal object EntryFormatter {
    fun formatEntry(entry: Map.Entry<String, String>) = "${entry.key}-${entry.value}"
}
