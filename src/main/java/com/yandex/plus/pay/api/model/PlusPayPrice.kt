package com.yandex.plus.pay.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** An amount in a currency (ISO 4217 code) as the pay core shows it. */
@Parcelize
public data class PlusPayPrice(
    val amount: BigDecimal,
    val currency: String,
) : Parcelable
