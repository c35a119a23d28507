/*
 * Lets an implementer keep subscriptions in its own list and close them all on release.
 * addSubscription skips null and Subscription.NONE, and closeSubscriptions closes each
 * subscription, then empties the list.
 */
package subscriptions;

import events.Subscription;

import lifecycle.Releasable;

import java.util.List;

public interface SubscriptionHolder extends Releasable {

    /**
     * Must return a mutable list, because the default methods add to it and clear it.
     */
    List getSubscriptions();

    default void addSubscription(Subscription subscription) {
        if (subscription != null && subscription != Subscription.NONE) {
            getSubscriptions().add(subscription);
        }
    }

    @Override
    default void release() {
        closeSubscriptions();
    }

    default void closeSubscriptions() {
        List<Subscription> subscriptions = getSubscriptions();

        for (Subscription subscription : subscriptions) {
            // If a close throws, the loop stops before clear runs, so every subscription stays in
            // the list, including those already closed.
            subscription.close();
        }

        getSubscriptions().clear();
    }
}
