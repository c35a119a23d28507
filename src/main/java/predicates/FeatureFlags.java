/*
 * Read-only status checks plus a config Provider and debug switch.
 */
package predicates;

import provider.Provider;

public interface FeatureFlags {
    boolean isActive();

    boolean isReady();

    boolean isClosed();

    Provider getConfig();

    boolean isDebugEnabled();
}
