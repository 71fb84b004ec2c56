/*
 * Gets a RateUseCase from the UseCaseModule singleton, passing the resolver and repository through
 * unchanged. It runs the result through Preconditions.checkNotNull before returning it.
 */
package app.usecase;

import app.resolver.ResultResolver;

import provision.Factory;
import provision.Preconditions;

import users.UsersRepository;

import usecase.RateUseCase;

public abstract class DataProvider implements Factory {
  public static RateUseCase provide(ResultResolver rateDataSourceModule, UsersRepository usersRepository) {
    UseCaseModule module = UseCaseModule.INSTANCE;
    RateUseCase provided = module.provideRateUseCase(
        rateDataSourceModule,
        usersRepository
    );
    return (RateUseCase) Preconditions.checkNotNull((provided));
  }
}
