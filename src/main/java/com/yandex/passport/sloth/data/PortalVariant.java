/*
 * Enum whose constants carry lowercase labels that toString returns, so Neophonish prints as
 * "neophonish" while name() still gives "Neophonish".
 */
package com.yandex.passport.sloth.data;

public enum PortalVariant {
    Portal("portal"),
    Neophonish("neophonish"),
    Doregish("doregish"),
    Nothing("nothing");

    private final String label;

    PortalVariant(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
