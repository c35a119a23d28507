package com.yandex.passport.api.exception

/**
 * The user left the screen without finishing.
 */
public class UserCancelledException : PassportException("User cancelled")
