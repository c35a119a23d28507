package com.yandex.passport.internal.ui.bouncer.model

/**
 * The bouncer view model's graph, written by hand in place of a generated subcomponent: its
 * [model], made by the process graph's createLoginModelComponent.
 */
internal class LoginModelComponent(val model: LoginModel)
