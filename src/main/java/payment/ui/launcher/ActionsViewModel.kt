/*
 * Holds the card-screen handler map, event reporter, HTTP client and host for a launcher screen.
 * showDeeplink does its work inside a coroutine on viewModelScope, so that work is cancelled when
 * the ViewModel is cleared.
 */
package payment.ui.launcher

import analytics.EventReporter
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cards.CardsScreenCallbacks
import cards.CardsScreenHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class ActionsViewModel(
    screenHandler: CardsScreenHandler?,
    private val actionsHandlers: Map<*, *>,
    private val eventReporter: EventReporter,
    private val okHttpClient: OkHttpClient,
    private val host: String,
) : ViewModel() {

    fun onShown() {
    }

    fun onHidden() {
    }

    fun showDeeplink(
        activity: AppCompatActivity,
        container: ViewGroup,
        paymentInProgress: Boolean,

        isGooglePayAvailable: Boolean,
        deeplink: String,
        body: String,
        errorBinding: CardsScreenCallbacks,
    ) {
        viewModelScope.launch {
            // Gson reads body as a JSON object into a map of string or null values; the anonymous
            // TypeToken keeps the generic map type that erasure would otherwise lose.
            val params = Gson().fromJson<Map<String, String?>>(body, object : TypeToken<Map<String?, String?>?>() {}.type)
        }
    }

    companion object
}
