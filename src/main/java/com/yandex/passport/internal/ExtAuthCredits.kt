package com.yandex.passport.internal

/**
 * A mailbox of an outside mail service, signed in with its own IMAP and SMTP settings.
 */
data class ExtAuthCredits(
    val email: String,
    val imapLogin: String,
    val imapPassword: String,
    val imapHost: String,
    val imapPort: String,
    val imapSsl: Boolean,
    val smtpLogin: String?,
    val smtpPassword: String?,
    val smtpHost: String?,
    val smtpPort: String?,
    val smtpSsl: Boolean,
)
