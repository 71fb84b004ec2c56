package extensions

import android.content.Context
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getDriverInfo

/** The driver's car line (colour, model, plate) as the driver card shows it; empty with no driver. */
fun RideModel.driverDescription(resources: ResourceHelper): String = driverInfo?.getDriverInfo(resources) ?: ""

/** The fare the rider pays (net of discounts) in the ride's currency. */
@Suppress("UNUSED_PARAMETER")
fun RideModel.fareText(context: Context, currencyFormatter: PriceFormatter): String =
    currencyFormatter.format(netPrice, currency)
