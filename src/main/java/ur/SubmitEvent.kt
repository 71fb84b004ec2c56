package ur

import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/** The purpose the rider submitted, with the corporate reason and whether it is fixed. */
data class SubmitEvent(
    val purposeType: PurposeType,
    val corporateReason: CorporateReasonModel,
    val isFix: Boolean
)
