package com.yandex.passport.internal.report

/** Pushes the SDK receives (two-factor pushes and others). */
object PushEvents : EventPath(value = "push") {
    object Push : EventPath(PushEvents, "received")
    object Error : EventPath(PushEvents, "error")
    object Events : EventPath(PushEvents, "events")
}
