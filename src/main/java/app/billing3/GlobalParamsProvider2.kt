package app.billing3

import com.android.billingclient.api.ProductDetails
import model.PurchaseParams

/** A Google Play product to buy. */
class GlobalParamsProvider2(val productDetails: ProductDetails) : PurchaseParams
