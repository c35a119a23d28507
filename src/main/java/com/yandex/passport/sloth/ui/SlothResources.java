package com.yandex.passport.sloth.ui;

/**
 * resId is not final, so any assignment changes it for every reader.
 */
public abstract class SlothResources {
  // Android resource id
  public static int resId = 2131231212;
}
