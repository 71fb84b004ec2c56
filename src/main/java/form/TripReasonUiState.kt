package form

import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/**
 * The trip purpose form: the chosen purpose, which inputs it asks for, and what was entered.
 */
data class TripReasonUiState(
    val title: String,
    val canChangePurpose: Boolean,
    val purposeType: PurposeType,
    val hasTripTags: Boolean,
    val reasonInputNeeded: Boolean,
    val businessPurposeEnabled: Boolean,
    val oneTimeCodeRequired: Boolean,
    val tripTag: String?,
    val tripReason: String,
    val oneTimeCode: String,
    val hasOneTimeCode: Boolean,
    val errorMessage: String?,
)
