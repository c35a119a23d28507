/*
 * Describes which stored accounts to offer by environment, account type and partitions, and
 * exposes them through the public FilterOptions getters. Builder collects the settings, and build
 * freezes them into an immutable Filter; from turns any FilterOptions into one.
 * AccountFilterRepository checks each account's environment against both environments, and its
 * type with contains.
 */
package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.Uid
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize
import java.util.EnumSet

/**
 * Which accounts a screen or a query offers: those of [primaryEnvironment] (and
 * [secondaryEnvironment], if set) that are portal accounts or of a chosen type (the chosen types
 * add to the portal ones); no types chosen means all.
 */
@Parcelize
data class Filter(
    val primaryEnvironment: Environment,
    val secondaryEnvironment: Environment?,
    private val types: Set<AccountType>,
    val partitions: UserUids,
) : FilterOptions, Parcelable {

    /**
     * Portal accounts always pass; with types {SOCIAL}, SOCIAL passes and LITE fails, while an
     * empty set lets every type through.
     */
    fun contains(type: AccountType): Boolean = types.isEmpty() || type == AccountType.PORTAL || type in types

    /**
     * Returns a fresh EnumSet on each call, so callers can change it without touching the filter;
     * an empty result means all types are allowed.
     */
    override fun getAccountTypes(): EnumSet<AccountType> = enumSetOf(types)

    override fun getEnvironment(): EnvironmentId = primaryEnvironment

    override fun getFallbackEnvironment(): EnvironmentId? = secondaryEnvironment

    override fun getExtras(): Map<String, String> = emptyMap()

    override fun getFilterState(): UserUids = partitions

    /**
     * Collects the filter: the primary environment defaults to PRODUCTION, the partition to the
     * primary one.
     */
    class Builder : FilterOptions.FilterOptionsBuilder {
        private var primary: Environment = Environment.PRODUCTION
        private var secondary: Environment? = null
        /**
         * LinkedHashSet keeps the order types were added in and drops duplicates.
         */
        private val types: MutableSet<AccountType> = LinkedHashSet()
        private var partitions: UserUids = UserUids(listOf(Uid.primary))

        /** A null filter leaves the defaults. */
        fun copyFrom(filter: FilterOptions?): Builder = apply {
            if (filter == null) return@apply
            primary = Environment.from(filter.environment)
            secondary = filter.fallbackEnvironment?.let { Environment.from(it) }
            // Types added before copyFrom are dropped; a source with null accountTypes leaves the
            // set empty, which allows all types.
            types.clear()
            filter.accountTypes?.forEach { types.add(it as AccountType) }
            // A null filterState gives an empty partition list, not the Uid.primary default.
            partitions = UserUids(filter.filterState?.toList() ?: emptyList())
        }

        override fun setEnvironment(environmentId: EnvironmentId): Builder = apply {
            primary = Environment.from(environmentId)
        }

        override fun setPrimaryEnvironment(passportEnvironment: PassportEnvironment): Builder =
            setEnvironment(passportEnvironment)

        override fun setSecondaryEnvironment(passportEnvironment: PassportEnvironment?): Builder = apply {
            secondary = passportEnvironment?.let { Environment.from(it) }
        }

        override fun addAccountTypes(vararg accountTypeArr: AccountType): Builder = apply {
            // Adds to the types already set, so repeated calls accumulate.
            types.addAll(accountTypeArr)
        }

        /**
         * toSet copies the types, so changing the builder afterwards leaves a built Filter
         * unchanged.
         */
        override fun build(): Filter = Filter(primary, secondary, types.toSet(), partitions)

        override fun getAccountTypes(): EnumSet<AccountType> = enumSetOf(types)

        override fun getEnvironment(): EnvironmentId = primary

        override fun getFallbackEnvironment(): EnvironmentId? = secondary

        override fun getExtras(): Map<String, String> = emptyMap()

        override fun getFilterState(): UserUids = partitions
    }

    companion object {
        /**
         * An existing Filter is returned as the same instance; other FilterOptions are copied
         * field by field into a new one.
         */
        fun from(filter: FilterOptions): Filter = filter as? Filter ?: Builder().copyFrom(filter).build()

        private fun enumSetOf(types: Set<AccountType>): EnumSet<AccountType> =
            EnumSet.noneOf(AccountType::class.java).apply { addAll(types) }
    }
}
