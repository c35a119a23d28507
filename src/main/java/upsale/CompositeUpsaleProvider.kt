package upsale

/** Gives the upsale offered with an offer (plus.pay.offers.UpsaleFetcher implements it). */
interface CompositeUpsaleProvider
