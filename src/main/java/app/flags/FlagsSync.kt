package app.flags

import com.yandex.xplat.common.n0_2

/**
 * Pairs a network handle with the FlagStore it was built with.
 */
open class FlagsSync(private val network: n0_2, private val flagsStore: FlagStore)
