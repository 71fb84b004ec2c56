/*
 * Returns the GetClutchEventDetailUriUseCase that provideGetClutchEventDetailUriUseCase on the
 * supplied ProvidersModule builds from the scope and a ClutchRepositoryImpl, after checking that
 * it is not null.
 */
package db;

import app.zalnobex.GetClutchEventDetailUriUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesRouteDetailModule implements Factory {
  public static GetClutchEventDetailUriUseCase provideGetClutchEventDetailUriUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, ClutchRepositoryImpl clutchRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideGetClutchEventDetailUriUseCase(scope, clutchRepository));
  }
}
