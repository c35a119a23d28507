package com.yandex.passport.internal.report

/** A challenge the user goes through (confirming an action): its use case's steps. */
object UserActionEvent : EventPath(value = "user_action") {

    object Usecase : EventPath(UserActionEvent, "usecase") {
        object Initialized : EventPath(Usecase, "initialized")
        object State : EventPath(Usecase, "state")
        object WebUrl : EventPath(Usecase, "web_url")
        object Success : EventPath(Usecase, "success")
        object Error : EventPath(Usecase, "error")
    }
}
