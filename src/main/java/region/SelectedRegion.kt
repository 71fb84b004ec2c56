package region

import interactor.MapInteractor
import io.cyvenor.tada.rider.model.region.Region

/** The region the rider picked for the map. */
data class SelectedRegion(val region: Region) : MapInteractor
