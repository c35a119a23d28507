/*
 * Creates a body-level HTTP logging interceptor that sends its messages to the NETWORK debug log,
 * after dropping lines that carry credentials.
 */
package app.network2

import log.LogTags
import log.TaggedLogger
import okhttp3.Interceptor

fun createLoggingInterceptor(logger: TaggedLogger): Interceptor =
    HttpLoggingInterceptor(HttpLoggingInterceptor.Level.BODY) { message ->
        val fs = message.filterHeaderLines("Authorization", "X-OAuth-Token")
        logger.debug(LogTags.NETWORK, fs)
    }

/**
 * Matching is a case-sensitive substring test, so any body line containing either name is dropped
 * too.
 */
private fun String.filterHeaderLines(vararg unwantedStrings: String): String =
    split("\n")
        .filterNot { line -> unwantedStrings.any(line::contains) }
        .joinToString(separator = "\n")
