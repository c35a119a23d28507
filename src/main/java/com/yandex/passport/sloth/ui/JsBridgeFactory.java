/*
 * Dagger factory for JsBridge with no inputs. create returns one shared factory instance held in a
 * lazily initialized holder class, but get builds a new JsBridge on each call. Sharing one bridge
 * therefore depends on the DoubleCheck wrapper in SlothComponent.
 */
package com.yandex.passport.sloth.ui;

import dagger.internal.Factory;

public final class JsBridgeFactory implements Factory<JsBridge> {
  public JsBridgeFactory() {
  }

  @Override
  public JsBridge get() {
    return createBridge();
  }

  public static JsBridgeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsBridge createBridge() {
    return new JsBridge();
  }

  private abstract static class InstanceHolder {
    private static final JsBridgeFactory INSTANCE = new JsBridgeFactory();
  }
}
