package billing

/** The store (in-app) payments the host hands the pay core through SdkBuilder.setInAppPaymentAdapter. */
interface InAppPaymentAdapter
