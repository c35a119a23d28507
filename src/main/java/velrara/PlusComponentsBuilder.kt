package velrara

import app.auth2.AuthorizationHeaders
import app.network5.NetworkResponseCallAdapterFactory
import app.sdk.SdkBuilder
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import config.PlusComponents
import events.OffersEventsAnalytics
import app.session.SessionFactory
import hosts.getMediaBillingHost
import kotlinx.serialization.json.Json
import logging.ExternalLogger
import network.JsonConverterFactory
import offers.MediaBillingOffers
import offers.filters.OffersFilters
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import subscription.SubscriptionStatus
import upsale.CompositeUpsaleProvider

/**
 * Builds the pay core from the host's settings: its offers come from the subscription service of
 * the set environment, over one HTTP client.
 */
class PlusComponentsBuilder : SdkBuilder() {

    fun build(): PlusComponents {
        val environment = requireNotNull(environmentProvider) { "environmentProvider is not set" }.environment
        // Each request carries the OAuth header of the auth adapter's signed-in user, if any.
        val headers = authAdapter?.let { AuthorizationHeaders(it.observeState()) }
        val client = (httpClientBuilder ?: OkHttpClient.Builder())
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers?.getHeaders()?.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        val mediaBillingApi = Retrofit.Builder()
            .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
            .addConverterFactory(JsonConverterFactory(Json { ignoreUnknownKeys = true }))
            .client(client)
            .baseUrl(System.getProperty(MEDIA_BILLING_URL)?.takeIf { it.isNotBlank() }
                ?: "https://${getMediaBillingHost(environment).host()}/")
            .build()
            .create(ExternalMediaBillingApi::class.java)
        return Components(
            storage = MediaBillingOffers(mediaBillingApi, requireNotNull(localeProvider) { "localeProvider is not set" }),
            logger = requireNotNull(externalLogger) { "logger is not set" },
            network = client,
        )
    }

    /** The purchase, upsale, status and offer-analytics layers are not built here (null). */
    private class Components(
        override val storage: OffersFilters,
        override val logger: ExternalLogger,
        override val network: OkHttpClient,
    ) : PlusComponents {
        override val auth: OffersEventsAnalytics? = null
        override val cache: CompositeUpsaleProvider? = null
        override val subscriptionStatus2: SubscriptionStatus? = null
        override val profile: SessionFactory? = null
    }

    companion object {
        /** The subscription service's url a host points the pay core at (else its environment's host). */
        const val MEDIA_BILLING_URL = "plus.pay.mediabilling.url"
    }
}
