/*
 * Holds no members; the private constructor prevents any instance being created.
 */
package com.yandex.metrica.rtm;

public final class RtmConstants {
    private RtmConstants() {
    }
}
