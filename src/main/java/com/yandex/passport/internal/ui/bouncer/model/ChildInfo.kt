package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid

/** The uids of one account's child accounts (AccountsSortUseCase reads them as such). */
internal typealias ChildInfo = List<Uid>
