package address

import app.base.BaseRiderActivity
import app.pickup.BackStackController

/** The loading dialog closes, under the name the address screens end loading by. */
internal fun BaseRiderActivity.finishLoading() = dismissProgressDialog()

/** Pops the top entry, as the controller's Kotlin default arguments did (no name, no flags). */
internal fun BackStackController.popBackStack() = popBackStack(null, 0)

/**
 * Makes the sender location [locationId] the sender's default pickup (only the default flag is
 * sent; the location's nickname and detail stay as they are).
 */
internal fun app.data.DeliveryRepository2.setSender(locationId: String) =
    updateSenderLocation2(io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto(isDefault = true), locationId)
