/*
 * Singleton FlaggedMethod built with "person-profile" and true, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class PersonProfileMethod extends FlaggedMethod {
    public static final PersonProfileMethod INSTANCE = new PersonProfileMethod();
    private PersonProfileMethod() {
        super("person-profile", true);
    }
}
