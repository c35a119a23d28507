/*
 * Dagger factory providing the DependencyCallbacks that an Argument returns from getJsCallbacks.
 * get rereads the getter every time.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsCallbacksFactory implements Factory<DependencyCallbacks> {
  private final Argument argument;

  public JsCallbacksFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public DependencyCallbacks get() {
    return provideJsCallbacks(argument);
  }

  public static JsCallbacksFactory create(Argument argument) {
    return new JsCallbacksFactory(argument);
  }

  public static DependencyCallbacks provideJsCallbacks(Argument argument) {
    // The provided type is DependencyCallbacks even though the getter and method names mention JS
    // callbacks, and a null value throws NullPointerException.
    return Preconditions.checkNotNullFromComponent(argument.getJsCallbacks());
  }
}
