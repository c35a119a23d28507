/*
 * Interface exposing a raw, untyped StateFlow of state.
 */
package com.yandex.passport.sloth.ui;

import kotlinx.coroutines.flow.StateFlow;

public interface StateSource {
  StateFlow getState();
}
