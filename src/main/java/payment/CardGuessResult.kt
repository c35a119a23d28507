/*
 * Pairs a GuessStatus with an Int length as one immutable result value.
 */
package payment

class CardGuessResult(val guessStatus: GuessStatus, val length: Int)
