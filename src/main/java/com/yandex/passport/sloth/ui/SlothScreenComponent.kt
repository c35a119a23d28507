package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.ui.dependencies.SlothDependencies

/**
 * The web screen's graph (built by [SlothComponent.builder]): one [SlothScreen] per component.
 */
interface SlothScreenComponent {
    fun screen(): SlothScreen

    interface Builder {
        fun dependencies(dependencies: SlothDependencies): Builder
        fun build(): SlothScreenComponent
    }
}
