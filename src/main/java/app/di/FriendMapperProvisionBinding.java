/*
 * Supplies a FriendMapper from the no-argument
 * AppModule.Companion.provideConnectedFriendDataToDomainMapper and throws NullPointerException if
 * it returns null.
 */
package app.di;

import app.mapper2.FriendMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FriendMapperProvisionBinding implements Factory {
  public static FriendMapper provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideConnectedFriendDataToDomainMapper());
  }
}
