package com.yandex.passport.internal.network.response

/**
 * The account part of a start-authorization reply. Nothing reads its fields, so it keeps none; the
 * start reply of the SDK's backend carries no account object.
 */
class AccountInfo
