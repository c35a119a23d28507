/*
 * Holds a Network and a FlagStore given at construction and declares no members.
 */
package app.flags

import com.yandex.xplat.common.Network

open class FlagsSync(private val network: Network, private val flagsStore: FlagStore)
