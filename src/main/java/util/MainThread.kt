package util

import app.payment2.MainHandler

/** Runs [block] on the main thread, where the kit's answers go: posted to the main looper. */
fun dispatch(block: () -> Unit) {
    MainHandler.handler().post(block)
}
