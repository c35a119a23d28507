/*
 * Assembles the sloth web UI used to delete an account. The dependencies factory combines the wish
 * handler, the base settings with a fixed background colour and the web view settings. A
 * SlothComponent is built from the result, and its UI component is exposed.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.sloth.SlothDependencies
import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.ui.sloth.SlothWishHandler
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.UiComponent
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings

internal class DeleteForeverSlothDependencies(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val baseSlothUiSettings: SlothDependencies,
    private val wishConsumer: SlothWishHandler,
    private val slothWebViewSettings: SlothWebViewSettings
) {

    /**
     * Built on first access and reused after that, so the factory and component builder run at
     * most once per instance.
     */
    val uiComponent: UiComponent by lazy {
        val dependencies = dependenciesFactory.create(
            wishConsumer,
            SlothDependencies.withBackground(baseSlothUiSettings, R.color.passport_roundabout_background),
            slothWebViewSettings
        )
        SlothComponent.builder()
            .dependencies(dependencies)
            .build()
            .uiComponent()
    }
}
