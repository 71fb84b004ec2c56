package maintenance

import app.channel.BaseUseCase
import app.data.RegionApi
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/** The maintenance notice as it stands now: the first value the maintenance source gives. */
class CheckMaintenanceUseCase(
    dispatcher: CoroutineDispatcher,
    private val maintenanceDataSource: RegionApi,
) : BaseUseCase<Unit, FirebaseMaintenanceModel>(dispatcher) {

    override suspend fun execute(input: Unit): FirebaseMaintenanceModel =
        maintenanceDataSource.observeRegion().first()
}
