package payment

/**
 * The device a client runs on, as DeviceUtils.deviceInfo reads it from Build and the display: maker,
 * model, OS release, SDK level and screen size in pixels, all as strings. PaymentClient.create
 * takes it as its session argument.
 */
class LoginState(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val sdkVersion: String,
    val screenWidth: String,
    val screenHeight: String,
)
