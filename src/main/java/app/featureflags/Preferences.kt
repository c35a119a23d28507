/*
 * Treats a preference as on only when its value equals Boolean true; null and every other value
 * give false.
 */
package app.featureflags

val PreferenceValue.isTrue: Boolean get() {
    return value == true
}
