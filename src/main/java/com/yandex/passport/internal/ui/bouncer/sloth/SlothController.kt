/*
 * Builds the sloth dependency component for the bouncer on first use. Construction only records
 * the status bar style taken from the dark-theme flag. The first read of component runs
 * createDependencies, which writes that style and the roundabout background into the shared
 * SlothDependencies. It then hands them, together with the wish handler and the web view settings,
 * to the factory, and the lazy delegate ensures this happens once.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.R
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.SlothDependencyComponent
import com.yandex.passport.sloth.ui.dependencies.SlothSetup
import com.yandex.passport.sloth.ui.dependencies.SlothStatusBarStyle
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings

internal class SlothController(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val slothUiSettings: SlothDependencies,
    private val wishConsumer: SlothWishHandler,
    private val slothWebViewSettings: SlothWebViewSettings,
    passportProperties: Properties,
) {
    private val statusBarStyle =
        if (passportProperties.isDarkTheme) SlothStatusBarStyle.Dark else SlothStatusBarStyle.Light

    val component: SlothDependencyComponent by lazy {
        SlothComponent.builder()
            .dependencies(createDependencies())
            .build()
            .component()
    }

    /**
     * [slothUiSettings] gets the status bar style and the roundabout background
     * before the sloth dependencies are created from it.
     */
    private fun createDependencies(): SlothSetup {
        slothUiSettings.statusBarStyle = statusBarStyle
        with(SlothDependencies) {
            // The with block brings the companion extension applyBackgroundColor into scope; it
            // changes the theme resource in place, so its return value is not needed.
            slothUiSettings.applyBackgroundColor(R.color.passport_roundabout_background)
        }
        return dependenciesFactory.create(wishConsumer, slothUiSettings, slothWebViewSettings)
    }
}
