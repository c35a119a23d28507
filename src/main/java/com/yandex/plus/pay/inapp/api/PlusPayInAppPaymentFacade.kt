package com.yandex.plus.pay.inapp.api

import model.ConfigParams
import model.ErrorResult
import model.ProductParams
import model.PurchaseParams

/**
 * The store (in-app) payments the pay core runs: Google Play's through app.billing3.GoogleBillingFacade,
 * none through payment2.StubPaymentFacade. Failures are thrown (billing.error.* for the store's
 * answers).
 */
interface PlusPayInAppPaymentFacade {

    /** Acknowledges a purchase the service has taken (or consumes a one-time one). */
    suspend fun acknowledgePurchase(params: ConfigParams)

    /** The store's country (its billing config). */
    suspend fun getCountryCode2(): ErrorResult

    /** Shows the store's purchase sheet for [params] and returns the purchase once paid. */
    suspend fun purchase(params: PurchaseParams): ConfigParams

    /** The store's products for [productIds] of one type. */
    suspend fun queryProductDetails(productIds: List<String>, productType: ProductParams): List<PurchaseParams>

    /** The user's purchases of one type the store holds. */
    suspend fun queryPurchases(productType: ProductParams): List<ConfigParams>
}
