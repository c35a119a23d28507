/*
 * Declares a component that hands out a provider of ChangeCurrentViewModel, plus a Builder that
 * takes the uid, theme and SetCurrentAccountSessionFactory before build() creates it.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;

public interface ChangeCurrentComponent {

    javax.inject.Provider<ChangeCurrentViewModel> getSessionProvider();

    interface Builder {

        ChangeCurrentComponent build();

        Builder uid(Uid uid);

        Builder theme(ThemeType theme);

        Builder viewModel(SetCurrentAccountSessionFactory viewModel);
    }
}
