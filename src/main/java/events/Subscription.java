package events;

/**
 * A subscription to a source's events, as the layout library's subscriber types hand them out:
 * close() ends it. NONE stands for "nothing subscribed", so closing it does nothing.
 */
public interface Subscription {

    Subscription NONE = () -> { };

    void close();
}
