package com.yandex.payment.sdk.ui

/** Where a kit screen's flow stands (BaseViewModel's state): what it shows, or how it ended. */
enum class ViewState {
    Ready, Loading, Error, Success, Cancelled, LegalAgreement;

    val isLoading: Boolean get() = this == Loading

    val isReady: Boolean get() = this == Ready
}
