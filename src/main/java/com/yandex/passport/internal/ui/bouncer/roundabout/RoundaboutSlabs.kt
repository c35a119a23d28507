/*
 * Chooses which slab renders each roundabout item: each binding pairs a check on the item's type
 * with a factory that asks its provider for a slab view model, so Separator gets the add-new slab,
 * Phonish the phonish slab, DefaultAccount the account slab and MasterMember the member-account
 * slab.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import adapters.SlabAdapter
import adapters.SlabBinding
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import inject.Provider
import app.slab.AbstractSlabViewModel

internal class RoundaboutSlabs(
    addNewSlabProvider: Provider<AbstractSlabViewModel>,
    phonishSlabProvider: Provider<AbstractSlabViewModel>,
    accountSlabProvider: Provider<AbstractSlabViewModel>,
    memberAccountSlabProvider: Provider<AbstractSlabViewModel>,
) : SlabAdapter(
    bindings = listOf(
        SlabBinding({ addNewSlabProvider.get() }, { it is RoundaboutItem.Separator }),
        SlabBinding({ phonishSlabProvider.get() }, { it is RoundaboutItem.Phonish }),
        SlabBinding({ accountSlabProvider.get() }, { it is RoundaboutItem.DefaultAccount }),
        SlabBinding({ memberAccountSlabProvider.get() }, { it is RoundaboutItem.MasterMember }),
    ),
)
