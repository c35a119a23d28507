package payments

/** Payment settings SdkBuilder holds; its stubs give no handler or adapter. */
interface PaymentsConfig

interface PaymentsAdapter

interface PaymentsHandler
