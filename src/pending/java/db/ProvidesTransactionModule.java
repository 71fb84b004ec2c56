/*
 * Creates a BuildSupportUrlUseCase by handing a scope, a ResourceHelper and a PreferenceStorage to
 * provideResourcePreferenceUseCase on the caller's ProvidersModule, and throws
 * NullPointerException if that method yields null.
 */
package db;

import app.account2.BuildSupportUrlUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import app.preferences.PreferenceStorage;
import app.resource.ResourceHelper;

public abstract class ProvidesTransactionModule implements Factory {
  public static BuildSupportUrlUseCase provideBuildSupportUrlUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, ResourceHelper resourceHelper,
      PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides($this.provideResourcePreferenceUseCase(scope, resourceHelper, preferenceStorage));
  }
}
