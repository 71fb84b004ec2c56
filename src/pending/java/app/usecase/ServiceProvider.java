/*
 * Gets a BalanceUseCase from the UseCaseModule singleton, passing the balance, ride and location
 * repositories in that order. It runs the result through Preconditions.checkNotNull.
 */
package app.usecase;

import balance.BalanceRepository;

import provision.Factory;
import provision.Preconditions;

import rides.RideRepository;

import location.LocationRepository;

import usecase.BalanceUseCase;

public abstract class ServiceProvider implements Factory {
  public static BalanceUseCase provide(BalanceRepository balanceRepository, RideRepository rideRepository, LocationRepository locationRepository) {
    UseCaseModule module = UseCaseModule.INSTANCE;
    BalanceUseCase provided = module.provideBalanceUseCase(
        balanceRepository,
        rideRepository,
        locationRepository
    );
    // The cast restores the use case type that the non-null check returns untyped.
    return (BalanceUseCase) Preconditions.checkNotNull((provided));
  }
}
