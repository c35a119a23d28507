package com.yandex.passport.common.mvi

/** Where a model's outcome is shown: the screen hands it to its model (the bouncer's: ui.bouncer.model.LoginState). */
interface State
