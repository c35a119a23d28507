/*
 * Builds the set-current-account challenge graph. A Builder collects uid, theme and the session
 * factory, and build checks that each was given. The private constructor then wires them, with
 * three process-graph getters, into ChangeCurrentViewModelFactory. The getters are passed as
 * method references, so each runs when get is called on it, not when the component is built.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.api.ThemeType;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.di.PassportProcessGlobalComponent;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * ChangeCurrentComponent written by hand in the style of a generated one: the builder's instances
 * and the process graph's challenge helper, use case and current account feed
 * ChangeCurrentViewModelFactory.
 */
public final class DaggerChangeCurrentComponent implements ChangeCurrentComponent {

    /**
     * Holds the factory's get as a method reference, so every get here goes through to the
     * factory's own get.
     */
    private final Provider<ChangeCurrentViewModel> sessionProvider;

    /**
     * Private: only Builder.build reaches it, and only after all three builder requirements pass.
     */
    private DaggerChangeCurrentComponent(PassportProcessGlobalComponent global, Uid uid, ThemeType theme, SetCurrentAccountSessionFactory viewModel) {
        // InstanceFactory wraps the builder's fixed values as providers. The six providers are
        // given in the order of ChangeCurrentViewModel's constructor parameters: uid, theme,
        // viewModel, helper, use case, manager.
        this.sessionProvider = ChangeCurrentViewModelFactory.create(
                InstanceFactory.create(uid),
                InstanceFactory.create(theme),
                InstanceFactory.create(viewModel),
                global::getChallengeHelper,
                global::getSetCurrentAccountUseCase,
                global::getCurrentAccountManager)::get;
    }

    /**
     * Each call gets a fresh Builder, so values set on one builder never reach another.
     */
    public static ChangeCurrentComponent.Builder builder(PassportProcessGlobalComponent global) {
        return new Builder(global);
    }

    @Override
    public Provider<ChangeCurrentViewModel> getSessionProvider() {
        return sessionProvider;
    }

    /**
     * Its setters store a value and return this for chaining; nothing is wired until build.
     */
    private static final class Builder implements ChangeCurrentComponent.Builder {
        private final PassportProcessGlobalComponent global;
        private Uid uid;
        private ThemeType theme;
        private SetCurrentAccountSessionFactory viewModel;

        private Builder(PassportProcessGlobalComponent global) {
            this.global = global;
        }

        @Override
        public ChangeCurrentComponent build() {
            // Throws IllegalStateException if the setter for this value was never called. The
            // order in which the setters were called does not matter.
            Preconditions.checkBuilderRequirement(uid, Uid.class);
            Preconditions.checkBuilderRequirement(theme, ThemeType.class);
            Preconditions.checkBuilderRequirement(viewModel, SetCurrentAccountSessionFactory.class);
            return new DaggerChangeCurrentComponent(global, uid, theme, viewModel);
        }

        @Override
        public ChangeCurrentComponent.Builder uid(Uid uid) {
            // checkNotNull rejects a null at the setter, so build's checks only ever see a value
            // that was never set.
            this.uid = Preconditions.checkNotNull(uid);
            return this;
        }

        @Override
        public ChangeCurrentComponent.Builder theme(ThemeType theme) {
            this.theme = Preconditions.checkNotNull(theme);
            return this;
        }

        @Override
        public ChangeCurrentComponent.Builder viewModel(SetCurrentAccountSessionFactory viewModel) {
            this.viewModel = Preconditions.checkNotNull(viewModel);
            return this;
        }
    }
}
