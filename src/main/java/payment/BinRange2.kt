/*
 * Holds bin range bounds; a null end is read as the start.
 */
package payment

class BinRange2(val intervalStart: String, val end: String?)
