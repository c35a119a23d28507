/*
 * Singleton StringMethod built with "process_tag", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class ProcessTagMethod extends StringMethod {
    public static final ProcessTagMethod INSTANCE = new ProcessTagMethod();
    private ProcessTagMethod() {
        super("process_tag");
    }
}
