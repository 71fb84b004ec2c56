/*
 * Gets a UsersUseCase from the UseCaseModule singleton for the given repository and runs it
 * through Preconditions.checkNotNull before returning it.
 */
package app.usecase;

import provision.Factory;
import provision.Preconditions;

import users.UsersRepository;

import usecase.UsersUseCase;

public abstract class SingleArgProvider implements Factory {
  public static UsersUseCase provide(UsersRepository repository) {
    UseCaseModule module = UseCaseModule.INSTANCE;
    UsersUseCase provided = module.provideUsersUseCase(repository);
    return (UsersUseCase) Preconditions.checkNotNull((provided));
  }
}
