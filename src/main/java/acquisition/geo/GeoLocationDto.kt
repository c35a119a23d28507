/*
 * Serializable coordinates whose JSON keys are latitude, longitude and accuracy; accuracy may be
 * null.
 */
package acquisition.geo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.plus.pay.data.acquisition.dto.PlusPayAcquisitionGeoLocationDto")
public data class GeoLocationDto(
    @SerialName("latitude")
    val lat: Double,
    @SerialName("longitude")
    val lon: Double,
    @SerialName("accuracy")
    val acc: Double?,
) {
    /**
     * Debug text uses the serial name's class name, not GeoLocationDto.
     */
    override fun toString(): String = "PlusPayAcquisitionGeoLocationDto(lat=$lat, lon=$lon, acc=$acc)"
}
