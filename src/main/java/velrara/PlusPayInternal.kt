package velrara

import payment.web.InvoiceApi

/**
 * The pay core's side that only the SDK's own modules read (the pay UI takes its settings from
 * here); implemented by VelraRaFacade.
 */
interface PlusPayInternal {
    val internalConfiguration: PlusPayInternalConfiguration

    /** The pay core's SDK component the pay UI is built on. */
    val velraRaComponent: VelraRaComponent

    /** The invoice calls of a native purchase, at the same subscription service as the offers. */
    val invoiceApi: InvoiceApi
}
