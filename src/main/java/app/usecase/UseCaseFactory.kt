/*
 * Builds the app's use cases, one function each, by passing the given repositories, services and
 * dispatcher straight into the matching use case under named arguments. The object keeps no state,
 * so its functions can be called in any order, and each result depends only on its arguments.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher

import usecase.BalanceUseCase
import usecase.RateUseCase
import usecase.SchoolStatusUseCase
import usecase.UnreadMissionUseCase
import usecase.UsersUseCase

import rewards.missions.MissionService
import repository.RideRepository
import location.LocationRepository
import repository.UsersRepository
import app.resolver.ResultResolver
import balance.BalanceRepository

object UseCaseFactory {
    /**
     * The MissionService goes in under the name incentiveRepository, and the result is an
     * UnreadMissionUseCase.
     */
    fun provideIncentiveUseCase(
        incentiveRepository: MissionService,
        rideRepository: RideRepository,
        locationRepository: LocationRepository,
    ) = UnreadMissionUseCase(
        incentiveRepository = incentiveRepository,
        rideRepository = rideRepository,
        locationRepository = locationRepository,
    )
    /**
     * Returns a SchoolStatusUseCase, passing the dispatcher unchanged and usersRepository under
     * the singular name userRepository.
     */
    fun provideDispatchedUsersUseCase(
        dispatcher: CoroutineDispatcher,
        usersRepository: UsersRepository,
    ) = SchoolStatusUseCase(
        dispatcher = dispatcher,
        userRepository = usersRepository,
    )

    /**
     * The ResultResolver arrives as rateRepository and is handed on under that name.
     */
    fun provideRateUseCase(
        rateRepository: ResultResolver,
        usersRepository: UsersRepository
    ) = RateUseCase(
        rateRepository = rateRepository,
        usersRepository = usersRepository
    )

    /**
     * A UsersUseCase takes only the users repository.
     */
    fun provideUsersUseCase(
        usersRepository: UsersRepository
    ) = UsersUseCase(
        usersRepository = usersRepository
    )
    /**
     * Takes the same ride and location repositories as provideIncentiveUseCase, with a
     * BalanceRepository in place of the MissionService.
     */
    fun provideBalanceUseCase(
        balanceRepository: BalanceRepository,
        rideRepository: RideRepository,
        locationRepository: LocationRepository,
    ) = BalanceUseCase(
        balanceRepository = balanceRepository,
        rideRepository = rideRepository,
        locationRepository = locationRepository,
    )
}
