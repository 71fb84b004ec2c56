package usecase

import app.coroutine2.CoroutineScopedTask
import app.domain.model.Country
import balance.BalanceRepository
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import location.LocationRepository
import mapper2.toRideOptionDomain
import repository.RideRepository

class BalanceUseCase(
    private val balanceRepository: BalanceRepository,
    private val rideRepository: RideRepository,
    private val locationRepository: LocationRepository
) : CoroutineScopedTask<BalanceUseCase.Parameter, Any>() {

    override suspend fun execute(param: Parameter) = fetchBalance(param)

    private suspend fun fetchBalance(param: Parameter) = param.let { fetchParameter ->
        locationRepository.getLocation().run {
            rideRepository.getRegion(this.latitude, this.longitude)
        }.let { region ->

            val country = Country.fromCountryCode(region.countryCode)
                ?: Country.CAMBODIA

            // Balance is requested for the rider service in the resolved country; shouldFetch is
            // passed straight through to the repository.
            balanceRepository.getBalance(
                fetchParameter.shouldFetch,
                TransactionUserModel.RIDER.getServiceId(),
                country.countryCode
            ).toRideOptionDomain()
        }
    }

    data class Parameter(val shouldFetch: Boolean)

}

/** The user model the balance service keys a balance by ("Rider" for the rider). */
private fun TransactionUserModel.getServiceId(): String = str
