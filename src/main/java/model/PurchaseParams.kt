package model

/** A store product that can be bought (Google Play's: app.billing3.GlobalParamsProvider2). */
interface PurchaseParams
