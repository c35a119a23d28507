package com.yandex.passport.common.mvi

/** What a screen asks its model to do (the bouncer's: ui.bouncer.model.LoginAction). */
interface Action
