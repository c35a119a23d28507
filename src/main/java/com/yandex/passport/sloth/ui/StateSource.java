package com.yandex.passport.sloth.ui;

import Ck.O_2;

/**
 * It has one abstract method, so a lambda can supply the state.
 */
public interface StateSource {
  O_2 getState();
}
