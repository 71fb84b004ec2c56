package location

import app.base2.getDisplayName
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The address line of a location as a search field shows it: its address, or its display name
 * when it has no address (empty for no location).
 */
fun formatAddress(model: LocationInfoModel?): String =
    model?.address?.takeIf { it.isNotBlank() } ?: getDisplayName(model)
