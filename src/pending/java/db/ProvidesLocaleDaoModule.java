/*
 * Creates a FlagHandler by passing a UserRepository and a UserMapper to the two-argument overload
 * of AppModule.Companion.provideUserRepository, and throws NullPointerException if that call
 * returns null.
 */
package db;

import app.bridge.FlagHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import app.mapper2.UserMapper;

public abstract class ProvidesLocaleDaoModule implements Factory {
  public static FlagHandler provideFlagHandler(UserRepository userRepository,
      UserMapper userMapper) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideUserRepository(userRepository, userMapper));
  }
}
