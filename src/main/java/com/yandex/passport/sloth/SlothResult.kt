package com.yandex.passport.sloth

/**
 * What a Sloth session hands back to its host when it ends.
 */
interface SlothResult
