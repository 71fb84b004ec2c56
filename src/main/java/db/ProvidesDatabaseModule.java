/*
 * Obtains the TadaDatabase through AppModule.Companion.provideTadaDatabase for the given
 * Application and passes it back only once it is known to be non-null.
 */
package db;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.cyvenor.tada.rider.db.TadaDatabase;

public abstract class ProvidesDatabaseModule implements Factory {
  public static TadaDatabase provideTadaDatabase(Application application) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideTadaDatabase(application));
  }
}
