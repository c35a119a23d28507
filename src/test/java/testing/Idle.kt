package testing

import org.robolectric.shadows.ShadowLooper

/** Runs [step] (the main looper's queue by default) until [done] holds, for [millis] at most; tells whether it held. */
fun idleUntil(millis: Long = 10_000, step: () -> Unit = { ShadowLooper.idleMainLooper() }, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    var held = done()
    while (!held && System.currentTimeMillis() < end) {
        step()
        Thread.sleep(5)
        held = done()
    }
    return held
}
