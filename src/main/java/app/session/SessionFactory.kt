package app.session

/** Starts purchases of offers (app.payment.request.PaymentRequestStarter implements it). */
interface SessionFactory
