package parceltype

import io.cyvenor.tada.rider.view.delivery.selectparceltype.SelectParcelTypeViewModel

/** Loads the parcel types, under the name the parcel type dialog asks for them by. */
internal fun SelectParcelTypeViewModel.fetchParcelTypes() = loadParcelTypes()
