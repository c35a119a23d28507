/*
 * Names each kind of screen a session can be started on; the constants carry no data of their own.
 */
package com.yandex.passport.sloth.data

/**
 * The kind of a [Screen].
 */
enum class ScreenType {
    UserMenu,
    Login,
    AuthSdk,
    Registration,
    Relogin,
    Turbo,
    Phonish,
    SwitchMasterMember,
    AuthQr,
    AuthQrWithoutQr,
    AuthQrWithoutQrSlider,
    AccountDeleteForever,
    ManagingPlusDevices,
    Upgrade,
    PayUrl,
    WebUrlPush,
    Bear,
    PhoneConfirm,
}
