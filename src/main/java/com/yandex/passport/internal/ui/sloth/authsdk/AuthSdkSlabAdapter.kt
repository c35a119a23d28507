/*
 * Hands the slab UI framework the lazily built sloth slab, so repeated getSlab calls return one
 * shared instance.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.sloth.ui.SlothSlab
import app.slab.AbstractSlabUi

class AuthSdkSlabAdapter(private val slabProvider: AuthSdkSlothDependencies) : AbstractSlabUi() {

    override fun getSlab(): SlothSlab {
        return slabProvider.component
    }
}
