/*
 * isEnabled compares a Clock's string form with that of Clock.enabled.
 */
package payment

fun isEnabled(flag: Clock): Boolean {
    return flag.toString() == Clock.enabled.toString()
}
