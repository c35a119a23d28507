package com.yandex.passport.common.domain

/** The use-case base under the name some use cases extend it by: its step answers a plain value. */
typealias BaseUseCase<P, R> = UseCase2<P, R>
