package display

import app.base2.getDisplayName
import io.cyvenor.tada.common.models.LocationInfoModel

/** The place's name, or its address when it has no name. */
fun LocationInfoModel.displayAddress(): String = getDisplayName(this)
