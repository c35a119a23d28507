/*
 * Dagger factory exposing the SessionUpdater of an Argument. get delegates to
 * provideSessionUpdater, which performs the lookup each time.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionUpdaterFactory implements Factory<SessionUpdater> {
  private final Argument argument;

  public SessionUpdaterFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public SessionUpdater get() {
    return provideSessionUpdater(argument);
  }

  public static SessionUpdaterFactory create(Argument argument) {
    return new SessionUpdaterFactory(argument);
  }

  public static SessionUpdater provideSessionUpdater(Argument argument) {
    // A null SessionUpdater is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromComponent(argument.getSessionUpdater());
  }
}
