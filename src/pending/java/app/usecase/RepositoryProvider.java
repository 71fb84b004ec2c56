/*
 * Gets an UnreadMissionUseCase from the UseCaseModule singleton, passing the mission service and
 * the ride and location repositories in that order. It runs the result through
 * Preconditions.checkNotNull.
 */
package app.usecase;

import provision.Factory;
import provision.Preconditions;

import rewards.missions.MissionService;

import rides.RideRepository;

import location.LocationRepository;

import usecase.UnreadMissionUseCase;

public abstract class RepositoryProvider implements Factory {
  public static UnreadMissionUseCase provide(MissionService missionService, RideRepository rideRepository, LocationRepository locationRepository) {
    UseCaseModule module = UseCaseModule.INSTANCE;
    UnreadMissionUseCase provided = module.provideUnreadMissionUseCase(
        missionService,
        rideRepository,
        locationRepository
    );
    // The cast restores the use case type that the non-null check returns untyped.
    return (UnreadMissionUseCase) Preconditions.checkNotNull((provided));
  }
}
