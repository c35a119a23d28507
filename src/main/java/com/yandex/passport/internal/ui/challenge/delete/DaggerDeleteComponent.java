/*
 * Builds the delete-forever graph. The Builder takes uid, theme, the holder view model and the
 * challenge flag, and build checks that all four are set. The private constructor first makes a
 * provider of the deletion page's launcher from five process-graph getters. It then hands that
 * provider, the builder's values and the remaining getters to DeleteViewModelFactory. The session
 * provider it exposes goes through to that factory's get.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.di.PassportProcessGlobalComponent;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * DeleteComponent written by hand in the style of a generated one: the builder's instances and
 * the process graph's members feed DeleteViewModelFactory; the deletion page's launcher comes
 * from DeleteRepositoryFactory.
 */
public final class DaggerDeleteComponent implements DeleteComponent {

    private final Provider<DeleteViewModel> sessionProvider;

    /**
     * isChallengeNeeded arrives unboxed. Build passes its Boolean field, which is unboxed on that
     * call after the requirement check has made sure it is set.
     */
    private DaggerDeleteComponent(PassportProcessGlobalComponent global, Uid uid, ThemeType theme, DeleteActivityUi viewModel, boolean isChallengeNeeded) {
        // The launcher provider stays local: it only feeds the view model factory below and is not
        // exposed by the component.
        Provider<DeleteWebLauncher> webLauncherProvider = DeleteRepositoryFactory.create(
                global::getGetAuthorizationUrlUseCase,
                global::getDeleteFrontendUrls,
                global::getCommonBackendQuery,
                global::getUiLanguageProvider,
                global::getProperties)::get;
        // The eleven providers follow the order of DeleteViewModel's constructor parameters. The
        // launcher sits in the webLauncher slot, and the flag is boxed by InstanceFactory.create.
        this.sessionProvider = DeleteViewModelFactory.create(
                InstanceFactory.create(uid),
                InstanceFactory.create(theme),
                InstanceFactory.create(viewModel),
                global::getChallengeHelper,
                InstanceFactory.create(isChallengeNeeded),
                global::getAccountsRetriever,
                global::getDisablePhonishUseCase,
                webLauncherProvider,
                global::getRemoveAccountUseCase,
                global::getCurrentAccountStorage,
                global::getFlagsManager)::get;
    }

    /**
     * Each call starts a new Builder over the given process graph.
     */
    public static DeleteComponent.Builder builder(PassportProcessGlobalComponent global) {
        return new Builder(global);
    }

    @Override
    public Provider<DeleteViewModel> getSessionProvider() {
        return sessionProvider;
    }

    private static final class Builder implements DeleteComponent.Builder {
        private final PassportProcessGlobalComponent global;
        private Uid uid;
        private ThemeType theme;
        private DeleteActivityUi viewModel;
        /**
         * The field is a boxed Boolean so that a flag never set stays null and build's check
         * catches it. A primitive would default to false and pass unnoticed.
         */
        private Boolean isChallengeNeeded;

        private Builder(PassportProcessGlobalComponent global) {
            this.global = global;
        }

        @Override
        public DeleteComponent build() {
            Preconditions.checkBuilderRequirement(uid, Uid.class);
            Preconditions.checkBuilderRequirement(theme, ThemeType.class);
            Preconditions.checkBuilderRequirement(viewModel, DeleteActivityUi.class);
            // This check is what catches a builder on which isChallengeNeeded was never called.
            Preconditions.checkBuilderRequirement(isChallengeNeeded, Boolean.class);
            return new DaggerDeleteComponent(global, uid, theme, viewModel, isChallengeNeeded);
        }

        @Override
        public DeleteComponent.Builder uid(Uid uid) {
            // checkNotNull rejects a null here, before build runs.
            this.uid = Preconditions.checkNotNull(uid);
            return this;
        }

        @Override
        public DeleteComponent.Builder theme(ThemeType theme) {
            this.theme = Preconditions.checkNotNull(theme);
            return this;
        }

        @Override
        public DeleteComponent.Builder viewModel(DeleteActivityUi viewModel) {
            this.viewModel = Preconditions.checkNotNull(viewModel);
            return this;
        }

        @Override
        public DeleteComponent.Builder isChallengeNeeded(boolean isChallengeNeeded) {
            // No null check is needed: the primitive parameter can't be null, and autoboxing fills
            // the field.
            this.isChallengeNeeded = isChallengeNeeded;
            return this;
        }
    }
}
