/*
 * Writes Android log lines only while enabled, prefixing each with the process id, the thread id
 * and the calling class and method found by walking the stack. Subclasses supply the tag and a
 * prepare hook, which runs before each message is built.
 */
package io.appmetrica.analytics.push.coreutils.internal.utils;

import android.util.Log;

import java.util.Locale;

public abstract class BaseLogger {
    /**
     * Volatile so a change made on one thread is seen by logging threads; nothing is logged until
     * a subclass sets it.
     */
    protected volatile boolean isEnabled = false;

    protected boolean shouldLog() {
        return isEnabled;
    }

    protected void log(final int level, final String format, final Object... args) {
        if (shouldLog()) {
            Log.println(level, tag(), buildMessage(format, args));
        }
    }

    protected void log(final int level, final Throwable throwable, final String format, final Object... args) {
        if (shouldLog()) {
            Log.println(level, tag(), buildMessage(format, args) + "\n" + Log.getStackTraceString(throwable));
        }
    }

    abstract String tag();

    private String buildMessage(final String format, final Object[] args) {
        final StringBuilder sb = new StringBuilder("");
        prepare();

        String msg = format != null ? format : "";
        if (args != null) {
            // Formatting runs only when args is not null; otherwise the format text is used
            // unchanged.
            msg = String.format(Locale.US, msg, args);
        }

        // Skip the logger's own frames to find the calling method.
        String caller = null;
        final StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        for (int index = 5; index < elements.length; index++) {
            final Class elementClass = frameClass(elements[index]);
            final Class superclass = elementClass.getSuperclass();
            // Only frames whose class directly extends BaseLogger are skipped, so subclass wrapper
            // methods are not reported as the caller.
            if (superclass != null && superclass.equals(BaseLogger.class)) {
                continue;
            }
            final String className;
            final String classSimpleName;
            final String classHead;
            final String classTail;

            className = elements[index].getClassName();
            classSimpleName = className.substring(className.lastIndexOf('.') + 1);
            // For example, "com.a.Outer$Inner" becomes "Outer$Inner" and then "Inner", giving
            // "Inner.method".
            classHead = classSimpleName.substring(classSimpleName.lastIndexOf('$') + 1);
            classTail = elements[index].getMethodName();
            caller = classHead + "." + classTail;
            break;
        }
        if (caller == null) {
            caller = "<unknown>";
        }

        sb.append(String.format(Locale.US, "[%d/%d] %s: %s",
                android.os.Process.myPid(), Thread.currentThread().getId(), caller, msg));

        return sb.toString();
    }

    abstract void prepare();

    private static Class frameClass(final StackTraceElement element) {
        try {
            return Class.forName(element.getClassName(), false, BaseLogger.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Object has no superclass, so an unloadable frame is taken as the caller.
            return Object.class;
        }
    }
}
