/*
 * Obtains a LoginEventHandler for the given Context from LoginEventModule.INSTANCE and throws
 * NullPointerException rather than returning a null handler.
 */
package db;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler;

public abstract class ProvidesLoginEventHandlerModule implements Factory {
  public static LoginEventHandler provideLoginEventHandler(Context context) {
    return Preconditions.checkNotNullFromProvides(LoginEventModule.INSTANCE.provideLoginEventHandler(context));
  }
}
