package lifecycle;

/**
 * Holds resources (subscriptions) that its owner releases once it no longer needs them.
 */
public interface Releasable {

    void release();
}
