package purpose

import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/** The purpose type shown as chosen in the purpose selection dialog. */
data class PurposeSelectUiState(
    val purposeType: PurposeType = PurposeType.Personal,
)
