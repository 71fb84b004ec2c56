/*
 * Gets a SchoolStatusUseCase from the UseCaseModule singleton, passing the dispatcher and
 * repository through unchanged. It then runs the result through Preconditions.checkNotNull before
 * returning it.
 */
package app.usecase;

import kotlinx.coroutines.CoroutineDispatcher;

import provision.Factory;
import provision.Preconditions;

import users.UsersRepository;

import usecase.SchoolStatusUseCase;

public abstract class CoroutineProvider implements Factory {
  public static SchoolStatusUseCase provide(CoroutineDispatcher coroutineDispatcherModule, UsersRepository usersRepository) {
    UseCaseModule module = UseCaseModule.INSTANCE;
    SchoolStatusUseCase provided = module.provideSchoolStatusUseCase(
        coroutineDispatcherModule,
        usersRepository
    );
    // The cast restores the use case type that the non-null check returns untyped.
    return (SchoolStatusUseCase) Preconditions.checkNotNull((provided));
  }
}
