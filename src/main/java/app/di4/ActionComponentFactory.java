/*
 * Builds the BannerComponent that injects a ResultFactoryFragment. factory() hands out a factory
 * whose create rejects null arguments and returns a component that keeps only the AppDependencies.
 * Each inject call reads the cookie store, dispatchers and network client from those dependencies
 * at that moment and passes them to the fragment's injector in that order, so nothing is cached
 * between injections.
 */
package app.di4;

import result.ResultFactoryFragment;
import result.ResultFactoryFragmentInjector;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Implemented by Di in order to provide a BannerComponent instance
 */
public abstract class ActionComponentFactory {

    /**
     * A new factory object is returned on each call; it holds no state, so any two instances
     * behave the same.
     */
    public static BannerComponent.Factory factory() {
        return new ActionComponentFactoryImpl();
    }

    private static final class ActionComponentFactoryImpl
            implements BannerComponent.Factory {

        @Override
        public BannerComponent create(AppDependencies dependencies, ContextThemeWrapper context,
                                      Context baseContext, Application application) {
            // Each check throws NullPointerException before anything is built, so a component
            // never exists with a null argument.
            dagger.internal.Preconditions.checkNotNull(dependencies);
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(baseContext);
            dagger.internal.Preconditions.checkNotNull(application);
            return new ActionComponentImpl(
                    dependencies,
                    context,
                    baseContext,
                    application
            );
        }

    }

    private static final class ActionComponentImpl
            implements BannerComponent {

        private final AppDependencies dependencies;

        private final ActionComponentImpl self = this;

        private ActionComponentImpl(
                AppDependencies
                        dependenciesValue,
                ContextThemeWrapper
                        context,
                Context baseContext,
                Application
                        application) {
            this.dependencies = dependenciesValue;
        }

        @Override
        public void inject(ResultFactoryFragment fragment) {
            injectActionHandlers(fragment);
        }

        /**
         * Returns the same instance it was given, after three setter calls; if a getter returns
         * null, checkNotNullFromComponent throws and any fields set by earlier calls stay set on
         * the fragment.
         */
        private ResultFactoryFragment injectActionHandlers(ResultFactoryFragment instance) {
            // static injection for a fragment itself
            ResultFactoryFragmentInjector.injectActionFlow(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getCookieStore()
                    )
            );

            ResultFactoryFragmentInjector.injectEventReporter(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getDispatchers()
                    )
            );

            ResultFactoryFragmentInjector.injectDivConfiguration(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getNetworkClient()
                    )
            );

            return instance;
        }

    }

}
