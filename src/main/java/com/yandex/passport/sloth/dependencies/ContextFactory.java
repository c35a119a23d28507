/*
 * Dagger factory that hands out the Android Context read from an Argument. Each get calls
 * provideContext afresh, and nothing is cached here.
 */
package com.yandex.passport.sloth.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final Argument argument;

  public ContextFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public Context get() {
    return provideContext(argument);
  }

  public static ContextFactory create(Argument argument) {
    return new ContextFactory(argument);
  }

  public static Context provideContext(Argument argument) {
    // A null Context throws NullPointerException at injection instead of being passed on.
    return Preconditions.checkNotNullFromComponent(argument.getContext());
  }
}
