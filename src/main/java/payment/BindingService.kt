package payment

/**
 * The card binding backend service the payment flows hold (BindingRepository implements it). Its
 * calls come with the flows that make them.
 */
interface BindingService
