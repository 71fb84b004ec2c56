/*
 * A closed set of splash outcomes: three steps with no data, a maintenance case that carries its
 * model, and a ride to open by id.
 */
package app.account2

import inbox.usecase.MaintenanceDomainModel

sealed class SplashEvent2 {
    object Loading: SplashEvent2()
    object Ready: SplashEvent2()
    object Finished: SplashEvent2()
    class Maintenance(val maintenanceModel: MaintenanceDomainModel): SplashEvent2()
    class OpenRide(val rideId: String): SplashEvent2()
}
