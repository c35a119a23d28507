/*
 * Lists the outcomes sent to the controller's validity listener, each with a string code;
 * WarningState is a class carrying its own message code.
 */
package com.yandex.payment.divkit.bind.view

sealed class CardValidationState(val code: String) {

    object NoneState : CardValidationState("none")

    object WrongNumberState : CardValidationState("wrong_number")

    object WrongDateCvvState : CardValidationState("wrong_date_cvv")

    object WrongDateState : CardValidationState("wrong_date")

    object WrongCvvState : CardValidationState("wrong_cvv")

    class WarningState(val messageCode: String) : CardValidationState("warning")
}
