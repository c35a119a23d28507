/*
 * Holds one country code string, both kotlinx-serializable and Android Parcelable.
 */
package billing.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
public data class GoogleBillingConfig(
    val countryCode: String,
) : Parcelable
