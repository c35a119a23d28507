/*
 * Dagger factory supplying the MessageFormatter held by an Argument. Each get reads
 * argument.getMessageFormatter() anew through provideMessageFormatter.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageFormatterFactory implements Factory<MessageFormatter> {
  private final Argument argument;

  public MessageFormatterFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public MessageFormatter get() {
    return provideMessageFormatter(argument);
  }

  public static MessageFormatterFactory create(Argument argument) {
    return new MessageFormatterFactory(argument);
  }

  public static MessageFormatter provideMessageFormatter(Argument argument) {
    // Throws NullPointerException when no formatter is available, so the failure appears at
    // injection.
    return Preconditions.checkNotNullFromComponent(argument.getMessageFormatter());
  }
}
