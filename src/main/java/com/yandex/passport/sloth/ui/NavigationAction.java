/*
 * Plain enum of two navigation actions, back and cancel.
 */
package com.yandex.passport.sloth.ui;

public enum NavigationAction {
  BACK,
  CANCEL,
}
