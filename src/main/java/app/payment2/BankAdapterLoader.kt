/*
 * Wraps an optional bank adapter that is built by reflection on first use. Every public method
 * reads the lazy adapter, directly or through hostAvailable, so whichever call comes first
 * triggers creation, and the result, possibly null, is cached. The methods return fixed values
 * built here, not values from the adapter.
 */
package app.payment2

import android.content.Context
import android.view.ViewGroup
import bank.BankEvent
import androidx.fragment.app.FragmentActivity
import com.yandex.payment.sdk.bank.BankAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import host.HostError
import va.PaymentResult
import java.math.BigDecimal

internal object BankAdapterLoader {
    private var enabled = false

    // Обращение к adapter создаёт адаптер при первом вызове
    private val adapter: BankAdapter? by lazy(InitAction)
    /**
     * Evaluated once: it forces adapter creation, then caches false, so isHostAvailable returns
     * false whether or not an adapter was found.
     */
    private val hostAvailable: Boolean by lazy(FalseResultAction)

    private object InitAction : () -> BankAdapter? {
        override fun invoke(): BankAdapter? = createBankAdapter()
    }

    private object FalseResultAction : () -> Boolean {
        override fun invoke(): Boolean = adapter.let { false }
    }

    suspend fun pay(paymentId: String?, amount: BigDecimal?, orderId: String?): Result<PaymentResult> {
        adapter
        return Result.success(PaymentResult(PaymentResult.Status.InProgress))
    }

    suspend fun prepare(): Result<Unit>? {
        adapter
        return null
    }

    fun <T> warmUp(): Result<T>? {
        adapter
        return null
    }

    suspend fun configure(
        context: Context?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        enabled: Boolean,
        lastFlag: Boolean,
    ) {
        // Kept in the object-wide field, so a later configure call overwrites it.
        this.enabled = enabled
        adapter
    }

    fun isHostAvailable(): Boolean = hostAvailable

    // Адаптер создаётся через фабрику, только если её класс есть в приложении
    private fun createBankAdapter(): BankAdapter? {
        // Only ClassNotFoundException is swallowed; other reflection failures escape the lazy
        // initializer, and the next adapter read retries creation.
        try {
            val factoryCls = Class.forName("com.yandex.payment.sdk.bankadapter.YandexBankAdapterFactory")
            val instance = factoryCls.getConstructor().newInstance()
            val createMethod = factoryCls.getMethod("create")

            // Guards the cast: if create's declared return type is not a BankAdapter, the method
            // falls through to null instead of throwing.
            if (BankAdapter::class.java.isAssignableFrom(createMethod.returnType)) {
                return createMethod.invoke(instance) as BankAdapter
            }
        } catch (e: ClassNotFoundException) {
        }
        return null
    }

    suspend fun createEventFlow(): Flow<BankEvent> {
        adapter
        // Each call returns a new shared flow with no replay that nothing here emits into.
        return MutableSharedFlow()
    }

    suspend fun rejectOutsideHost(scope: CoroutineScope?): Flow<HostError.NotInHostError> {
        adapter
        // Emits exactly one NotInHostError and completes.
        return flowOf(HostError.NotInHostError("Not in host"))
    }

    fun attach(activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        adapter
    }

    fun attachWithAmount(amount: BigDecimal?, activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        adapter
    }
}
