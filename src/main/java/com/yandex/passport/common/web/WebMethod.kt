package com.yandex.passport.common.web

/**
 * The methods a web page may call through the JS bridge; [methodName] is the "message" it sends.
 */
enum class WebMethod(val methodName: String) {
    // Names are the lowerCamel form of each constant; the page's server uses the same names.
    Stub("stub"),
    Close("close"),
    Ready("ready"),
    FinishWithUrl("finishWithUrl"),
    FinishWithItem("finishWithItem"),
    SendMetrics("sendMetrics"),
    ShowDebugInfo("showDebugInfo"),
    ChooseAccount("chooseAccount"),
    SetPopupSize("setPopupSize"),
    OpenExternalUrl("openExternalUrl"),
    RequestPhoneNumberHint("requestPhoneNumberHint"),
    StorePhoneNumber("storePhoneNumber"),
    SaveLoginCredentials("saveLoginCredentials"),
    GetSms("getSms"),
    DebugOnlyGetVerificationHashForSms("debugOnlyGetVerificationHashForSms"),
    RequestLoginCredentials("requestLoginCredentials"),
    TriggerVibration("triggerVibration"),
    GetOtp("getOtp"),
    SamlSsoAuth("samlSsoAuth"),
    SocialAuth("socialAuth"),
    PrimaryActionTriggered("primaryActionTriggered"),
    GetCustomEulaStrings("getCustomEulaStrings"),
    RequestSavedExperiments("requestSavedExperiments"),
    WebAuthNAvailability("webAuthNAvailability"),
    WebAuthNAuth("webAuthNAuth"),
    WebAuthNRegister("webAuthNRegister"),
    GetPhoneRegionCode("getPhoneRegionCode"),
    GetXTokenClientId("getXTokenClientId"),
    RequestMagicLinkParams("requestMagicLinkParams"),
    DeviceUnbinded("deviceUnbinded"),
    DeletedAccountAuth("deletedAccountAuth"),
    BeginChangePasswordFlow("beginChangePasswordFlow"),
    ItemClickCommand("itemClickCommand"),
}
