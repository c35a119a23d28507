/*
 * Builds the sloth component once, on first access to component, passing the wish handler into the
 * dependencies factory. AuthSdkSlabAdapter then reads the resulting slab.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.ui.sloth.SlothWishHandler
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothDependencies

class AuthSdkSlothDependencies(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val wishConsumer: SlothWishHandler,
) {

    /**
     * lazy is synchronized by default, so create and build run at most once per instance.
     */
    val component: SlothSlab by lazy {
        SlothComponent.builder()
            .dependencies(buildDependencies())
            .build().slab()
    }

    private fun buildDependencies(): SlothDependencies {
        return dependenciesFactory.create(wishConsumer)
    }
}
