/*
 * Dagger factory providing a UiLanguageProvider from argument.getLocale(). get delegates to the
 * static provideLocale on every call, without caching.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocaleFactory implements Factory<UiLanguageProvider> {
  private final Argument argument;

  public LocaleFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public UiLanguageProvider get() {
    return provideLocale(argument);
  }

  public static LocaleFactory create(Argument argument) {
    return new LocaleFactory(argument);
  }

  public static UiLanguageProvider provideLocale(Argument argument) {
    // The result is typed UiLanguageProvider, not a Locale, and a null value throws
    // NullPointerException.
    return Preconditions.checkNotNullFromComponent(argument.getLocale());
  }
}
