/*
 * Builds the bouncer store on BaseStore from a default BouncerState. The event mapper plays two
 * roles: its shared flow is the event source, and it wraps each event as an action.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.mvi.BaseStore
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerActors
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewares

internal class BouncerStore(
    reducer: BouncerReducer,
    actors: BouncerActors,
    middlewares: BouncerMiddlewares,
    wishMapper: BouncerWishMapper,
    events: BouncerEventMapper,
) : BaseStore<BouncerState, BouncerEvent, BouncerAction>(
    defaultState = BouncerState(),
    reducer = reducer,
    actors = actors,
    middlewares = middlewares,
    wishConverter = wishMapper,
    events = events.getEvents(),
    eventWrapper = events,
)
