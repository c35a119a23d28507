/*
 * Dagger factory providing the TokenSource from an Argument. get calls provideTokenSource on every
 * request and caches nothing.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenSourceFactory implements Factory<TokenSource> {
  private final Argument argument;

  public TokenSourceFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public TokenSource get() {
    return provideTokenSource(argument);
  }

  public static TokenSourceFactory create(Argument argument) {
    return new TokenSourceFactory(argument);
  }

  public static TokenSource provideTokenSource(Argument argument) {
    // Throws NullPointerException if argument.getTokenSource() returns null.
    return Preconditions.checkNotNullFromComponent(argument.getTokenSource());
  }
}
