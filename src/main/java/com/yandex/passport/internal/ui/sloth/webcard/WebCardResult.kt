package com.yandex.passport.internal.ui.sloth.webcard

/**
 * What a web-card screen finishes with. Its reports carry only its text form (toString), the one
 * thing the reporting code reads (WebCardResultParam, LinkReporter.reportResult).
 */
interface WebCardResult
