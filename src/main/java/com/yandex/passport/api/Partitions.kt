/*
 * Iterable set of Uid partitions, checkable by string value; the companion builds instances as
 * UserUids, including ready single-element primary and secondary sets.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.UserUids

/**
 * A set of partitions.
 */
public interface Partitions : Iterable<Uid> {
    public fun contains(value: String): Boolean

    public companion object PartitionsCompanion {
        public val primary: Partitions = of(Uid.primary)
        public val secondary: Partitions = of(Uid.secondary)

        public fun of(vararg partitions: Uid): Partitions = UserUids(partitions.asList())
    }
}
