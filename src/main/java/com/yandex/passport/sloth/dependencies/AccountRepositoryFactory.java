/*
 * Dagger factory that supplies the SlothRepository held by an Argument. get delegates to the
 * static provideAccountRepository, which reads argument.getRepository() on every call and caches
 * nothing.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryFactory implements Factory<SlothRepository> {
  private final Argument argument;

  public AccountRepositoryFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public SlothRepository get() {
    return provideAccountRepository(argument);
  }

  public static AccountRepositoryFactory create(Argument argument) {
    return new AccountRepositoryFactory(argument);
  }

  public static SlothRepository provideAccountRepository(Argument argument) {
    // checkNotNullFromComponent throws NullPointerException when the getter returns null, so a
    // missing repository fails here at injection time.
    return Preconditions.checkNotNullFromComponent(argument.getRepository());
  }
}
