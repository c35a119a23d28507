package com.yandex.plus.pay.api.exception

import app.error.PaymentErrorCode
import app.error.SdkException

/** The payment gateway declined the payment; [details] says why. */
internal class PlusPayPaymentException(val details: PaymentErrorCode) : SdkException(details.name)
