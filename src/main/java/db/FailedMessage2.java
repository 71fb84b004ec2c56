package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.AssignedCalviRiaMapper;

public abstract class FailedMessage2 implements Factory {
  public static AssignedCalviRiaMapper provideAssignedCalviRiaMapper(
      ) {
    // Takes no inputs; a null AssignedCalviRiaMapper from the Companion throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAssignedCalviRiaDataToDomainMapper());
  }
}
