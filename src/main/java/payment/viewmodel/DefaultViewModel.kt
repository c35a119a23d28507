/*
 * Concrete BaseViewModel that adds nothing and passes the reporter straight through.
 */
package payment.viewmodel

import payment.EventReporter

class DefaultViewModel(
    eventReporter: EventReporter
) : BaseViewModel(eventReporter)
