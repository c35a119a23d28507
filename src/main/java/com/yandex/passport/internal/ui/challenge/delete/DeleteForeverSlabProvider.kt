/*
 * Slab whose content is the sloth UI component held by the dependencies. Reading it triggers that
 * component's lazy construction on first use.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.sloth.ui.UiComponent
import app.slab.AbstractSlabUi

internal class DeleteForeverSlabProvider(
    private val slabProvider: DeleteForeverSlothDependencies
) : AbstractSlabUi() {

    override fun getSlab(): UiComponent {
        return slabProvider.uiComponent
    }
}
