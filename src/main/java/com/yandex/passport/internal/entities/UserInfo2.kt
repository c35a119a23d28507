package com.yandex.passport.internal.entities

/**
 * What the backend says about an account's kind: its passport type code and the child and music
 * marks that refine it (see AccountType.fromUserInfo).
 */
data class UserInfo2(
    val passportType: Int,
    val isChild: Boolean,
    val isMusicPhonish: Boolean,
    val isMusic: Boolean,
)
