/*
 * The HTTP methods a request may use; DefaultNetwork upper-cases the name.
 */
package com.yandex.xplat.common

enum class HttpMethod {
    get, post, delete, head
}
