/*
 * Builds the logout challenge graph. The Builder takes uid, theme, the LogoutUi holder and a
 * LogoutAction, and build checks all four. The private constructor wraps these as instance
 * providers and places them among the process graph's getters for LogoutViewModelFactory. Unlike
 * its sibling components, this class and its builder method are package-private, the provider is
 * raw, and the factory object itself is stored as the provider.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.di.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * LogoutComponent written by hand in the style of a generated one: the builder's instances and
 * the process graph's use cases feed LogoutViewModelFactory.
 */
final class DaggerLogoutComponent implements LogoutComponent {

    /**
     * A raw Provider: callers get no element type from it and must cast what get returns.
     */
    private final Provider sessionProvider;

    private DaggerLogoutComponent(PassportProcessGlobalComponent global, Uid uid, ThemeType theme, LogoutUi viewModel, LogoutAction behaviour) {
        // The factory is stored as it is, not through ::get, so the factory object serves as the
        // provider. Its eight inputs are given in create's order, with behaviour between the
        // logout and find-master-account use cases.
        this.sessionProvider = LogoutViewModelFactory.create(
                InstanceFactory.create(uid),
                InstanceFactory.create(theme),
                InstanceFactory.create(viewModel),
                global::getChallengeHelper,
                global::getLogoutUseCase,
                InstanceFactory.create(behaviour),
                global::getFindMasterAccountUseCase,
                global::getRemoveAccountUseCase);
    }

    /**
     * Package-private like the class, so only code in this package can start a build.
     */
    static LogoutComponent.Builder builder(PassportProcessGlobalComponent global) {
        return new Builder(global);
    }

    @Override
    public Provider getSessionProvider() {
        return sessionProvider;
    }

    private static final class Builder implements LogoutComponent.Builder {
        private final PassportProcessGlobalComponent global;
        private Uid uid;
        private ThemeType theme;
        private LogoutUi viewModel;
        private LogoutAction behaviour;

        private Builder(PassportProcessGlobalComponent global) {
            this.global = global;
        }

        @Override
        public LogoutComponent build() {
            // Fails with IllegalStateException on the first value whose setter was never called,
            // checked in this order.
            Preconditions.checkBuilderRequirement(uid, Uid.class);
            Preconditions.checkBuilderRequirement(theme, ThemeType.class);
            Preconditions.checkBuilderRequirement(viewModel, LogoutUi.class);
            Preconditions.checkBuilderRequirement(behaviour, LogoutAction.class);
            return new DaggerLogoutComponent(global, uid, theme, viewModel, behaviour);
        }

        @Override
        public LogoutComponent.Builder uid(Uid uid) {
            // checkNotNull rejects a null at the setter, so build sees only values that are set or
            // never given.
            this.uid = Preconditions.checkNotNull(uid);
            return this;
        }

        @Override
        public LogoutComponent.Builder theme(ThemeType theme) {
            this.theme = Preconditions.checkNotNull(theme);
            return this;
        }

        @Override
        public LogoutComponent.Builder viewModel(LogoutUi viewModel) {
            this.viewModel = Preconditions.checkNotNull(viewModel);
            return this;
        }

        @Override
        public LogoutComponent.Builder behaviour(LogoutAction behaviour) {
            // behaviour is an object, unlike the delete builder's primitive flag, so it is
            // null-checked here like the other values.
            this.behaviour = Preconditions.checkNotNull(behaviour);
            return this;
        }
    }
}
