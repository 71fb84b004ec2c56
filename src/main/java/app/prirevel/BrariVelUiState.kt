/*
 * Holds one immutable snapshot of the trip-purpose form: the chosen values, separate ongoing
 * values, validity flags and the payment type that the extension rules in BrariVelRules read to
 * decide what is enabled or shown.
 */
package app.prirevel

import app.payment.ui.CalviRiaUiModel
import app.brarivel.ErrorMessage
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/**
 * With all defaults, the tag and reason sections stay hidden, because tripTagList is empty and
 * isTripReasonRequired is false while the purpose is Personal.
 */
data class BrariVelUiState(
    val isVisible: Boolean = false,
    val type: PaymentType? = null,
    val checkedPurposeType: PurposeType = PurposeType.Personal,
    val selectedTripTag: String? = null,
    val tripTagList: List<String> = emptyList(),
    val isTripTagValid: Boolean = true,
    val isTripReasonRequired: Boolean = false,
    val tripReason: String = "",
    val isTripReasonValid: Boolean = true,
    val isOneTimeCodeRequired: Boolean = false,
    val oneTimeCode: String = "",
    val oneTimeCodeErrorMessage: ErrorMessage? = null,
    val ongoingPurposeType: PurposeType = PurposeType.Personal,
    val ongoingSelectedTripTagIndex: Int? = null,
    val ongoingTripReason: String = "",
    val ongoingOneTimeCode: String = "",
    val isBusinessPurposeEnabled: Boolean = true,
    val corpCard: CalviRiaUiModel? = null
)
