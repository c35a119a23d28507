package com.yandex.xplat.common

/** What a polled response asks for: another poll, or the end of polling. */
enum class PollingStep {
    retry, done
}
