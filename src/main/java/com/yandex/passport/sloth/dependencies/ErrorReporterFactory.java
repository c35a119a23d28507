/*
 * Dagger factory that returns the ErrorReporter from an Argument. Each get goes through the static
 * provideErrorReporter with no caching.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorReporterFactory implements Factory<ErrorReporter> {
  private final Argument argument;

  public ErrorReporterFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public ErrorReporter get() {
    return provideErrorReporter(argument);
  }

  public static ErrorReporterFactory create(Argument argument) {
    return new ErrorReporterFactory(argument);
  }

  public static ErrorReporter provideErrorReporter(Argument argument) {
    // Throws NullPointerException when the Argument has no error reporter.
    return Preconditions.checkNotNullFromComponent(argument.getErrorReporter());
  }
}
