package com.yandex.passport.sloth.dependencies

/**
 * The host's error reporter, handed over through [Argument]. Nothing in the session calls it yet,
 * so it declares no members.
 */
interface ErrorReporter
