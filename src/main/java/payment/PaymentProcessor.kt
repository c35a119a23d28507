package payment

/**
 * Holds only its three collaborators and defines no behaviour of its own.
 */
open class PaymentProcessor(
    /**
     * Отвечает за процесс оплаты
     */
    private val payer: Payer,
    /**
     * Клиент для мобильного бэка
     */
    private val mobileBackendAPI: PaymentClient,
    /**
     * Репортер аналитических событий
     */
    private val eventReporter: EventReporter,
)
