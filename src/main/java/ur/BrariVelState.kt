package ur

import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/** What the trip purpose screen shows: the chosen purpose, its tag, reason and one-time code. */
data class BrariVelState(
    val isEditable: Boolean,
    val isBusinessPurposeEnabled: Boolean,
    val purposeDescription: String,
    val purposeType: PurposeType,
    val isTagVisible: Boolean,
    val tripTag: String?,
    val isReasonInputRequired: Boolean,
    val tripReason: String?,
    val isOneTimeCodeEditingVisible: Boolean,
    val oneTimeCode: String?,
    val isOneTimeCodeVerified: Boolean,
    val oneTimeCodeErrorMessage: String?
)
