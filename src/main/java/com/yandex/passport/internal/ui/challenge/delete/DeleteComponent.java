/*
 * Declares a component giving a provider of DeleteViewModel. Its Builder takes the uid, theme, a
 * DeleteActivityUi and the isChallengeNeeded flag before build().
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;

public interface DeleteComponent {

    javax.inject.Provider<DeleteViewModel> getSessionProvider();

    interface Builder {

        DeleteComponent build();

        Builder uid(Uid uid);

        Builder theme(ThemeType theme);

        Builder viewModel(DeleteActivityUi viewModel);

        Builder isChallengeNeeded(boolean isChallengeNeeded);
    }
}
