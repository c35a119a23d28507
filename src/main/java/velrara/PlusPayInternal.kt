package velrara

import app.session.SessionFactory
import com.apollographql.apollo3.ApolloClient
import plus.pay.websuccess.WebSuccessScreenRepository

/**
 * The pay core's side that only the SDK's own modules read (the pay UI takes its settings from
 * here); implemented by VelraRaFacade.
 */
interface PlusPayInternal {
    val internalConfiguration: PlusPayInternalConfiguration

    /** The pay core's SDK component the pay UI is built on. */
    val velraRaComponent: VelraRaComponent

    /** Native purchases (invoices) at the same subscription service as the offers. */
    val configurationSource: PaymentConfigurationSource

    /** Store purchases (Google Play's) through the host's in-app adapter; the same as PlusComponents.profile. */
    val profile: SessionFactory

    /** The subscription service's GraphQL client (the upsale, the family invitation, the mailing ads agreement). */
    val graphQlClient: ApolloClient

    /** The success screen's web page, at the same subscription service. */
    fun getWebSuccessScreenRepository(): WebSuccessScreenRepository
}
