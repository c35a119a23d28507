package com.yandex.passport.sloth.dependencies

/**
 * A further host dependency handed over through [Argument]. Nothing in the session calls it yet,
 * so it declares no members.
 */
interface ExtraDependency
