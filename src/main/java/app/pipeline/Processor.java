/*
 * Same shape as Interceptor: turns a Session and an Object into an Object.
 */
package app.pipeline;

public interface Processor {
    Object process(Session session, Object obj);
}
