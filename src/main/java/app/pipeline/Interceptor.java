/*
 * Maps a Session and an untyped value to an untyped result.
 */
package app.pipeline;

public interface Interceptor {
    Object intercept(Session session, Object obj);
}
