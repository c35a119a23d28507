/*
 * Turns the passport progress properties and the theme flag into the SlothUi settings that the
 * sloth screens read. Each value is computed once at construction by the private mapping
 * extensions below. Only statusBarStyle is mutable, so a caller such as SlothController can
 * overwrite it before building dependencies. The companion's applyBackgroundColor adjusts the
 * theme resource after construction.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import androidx.annotation.ColorRes
import com.yandex.passport.api.BackgroundStyle
import com.yandex.passport.api.ProgressStyle
import com.yandex.passport.api.ViewSizeSpec
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.sloth.DefaultSlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothProgressMode
import com.yandex.passport.sloth.ui.dependencies.SlothProgressStyle
import com.yandex.passport.sloth.ui.dependencies.SlothProgressVisibility
import com.yandex.passport.sloth.ui.dependencies.SlothStatusBarStyle
import com.yandex.passport.sloth.ui.dependencies.SlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothUi

/**
 * Sloth UI settings built from the progress properties and the passport theme
 */
internal class SlothDependencies(
    progressProperties: ProgressProperties,
    defaultSlothThemeResource: DefaultSlothThemeResource,
    properties: Properties
) : SlothUi {

    override val progressStyle: SlothProgressStyle = progressProperties.userCredentials.toProgressStyle()
    override val progressMode: SlothProgressMode = progressProperties.social.toProgressMode()
    override val progressVisibility: SlothProgressVisibility = progressProperties.loginState.toProgressVisibility()
    override val themeResource: SlothThemeResource = defaultSlothThemeResource
    override var statusBarStyle: SlothStatusBarStyle = properties.resolveStatusBarStyle()
    override val showProgress = progressProperties.isYandexAccount

    /**
     * Lottie progress keeps its animation resource id, and the default progress maps to the
     * default sloth style.
     */
    private fun ProgressStyle.toProgressStyle() = when (this) {
        is ProgressStyle.DefaultProgress -> SlothProgressStyle.Default
        is ProgressStyle.LottieProgress ->
            SlothProgressStyle.Lottie(lottieAnimationResId)
    }

    private fun BackgroundStyle.toProgressVisibility() = when (this) {
        BackgroundStyle.DefaultBackground -> SlothProgressVisibility.Default
        is BackgroundStyle.CustomBackground ->
            SlothProgressVisibility.Custom(backgroundResId)
    }

    /**
     * Sizes map one to one, and only CustomSize carries data: a CustomSize of 200 by 100 px
     * becomes SlothProgressMode.Custom(200, 100).
     */
    private fun ViewSizeSpec.toProgressMode() = when (this) {
        ViewSizeSpec.DefaultSize -> SlothProgressMode.Default
        ViewSizeSpec.MatchParent -> SlothProgressMode.MatchParent
        ViewSizeSpec.WrapContent -> SlothProgressMode.WrapContent
        is ViewSizeSpec.CustomSize -> SlothProgressMode.Custom(widthPx, heightPx)
    }

    private fun Properties.resolveStatusBarStyle(): SlothStatusBarStyle =
        if (isDarkTheme) {
            SlothStatusBarStyle.Dark
        } else {
            SlothStatusBarStyle.Light
        }

    companion object {
        /**
         * It is declared in the companion, so callers must bring it into scope with
         * with(SlothDependencies); it mutates the theme resource of the receiver and returns that
         * same receiver for chaining.
         */
        fun SlothUi.applyBackgroundColor(@ColorRes colorRes: Int) = apply {
            themeResource.setBackgroundColor(colorRes)
        }
    }
}
