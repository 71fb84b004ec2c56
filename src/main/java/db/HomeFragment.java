/*
 * Returns the UserMapper from AppModule.Companion.provideUserDataToDomainMapper and rejects null
 * with NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.UserMapper;

public abstract class HomeFragment implements Factory {
  public static UserMapper provideUserMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideUserDataToDomainMapper());
  }
}
