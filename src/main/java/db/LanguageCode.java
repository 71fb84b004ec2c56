/*
 * Provides a LongSource that comes from AppModule.Companion.provideUserRepositoryMapper and is
 * checked to be non-null before it is returned.
 */
package db;

import app.bridge.LongSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LanguageCode implements Factory {
  public static LongSource provideLongSource() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideUserRepositoryMapper());
  }
}
