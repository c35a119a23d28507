/*
 * Declares a component whose getSessionProvider returns an untyped Provider, so callers must cast
 * what it provides. Its Builder takes the uid, theme, a LogoutUi and a LogoutAction.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction;

public interface LogoutComponent {

    javax.inject.Provider getSessionProvider();

    interface Builder {

        LogoutComponent build();

        LogoutComponent.Builder uid(Uid uid);

        LogoutComponent.Builder theme(ThemeType theme);

        LogoutComponent.Builder viewModel(LogoutUi viewModel);

        LogoutComponent.Builder behaviour(LogoutAction behaviour);
    }
}
