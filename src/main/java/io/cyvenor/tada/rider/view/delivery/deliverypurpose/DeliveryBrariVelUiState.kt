package io.cyvenor.tada.rider.view.delivery.deliverypurpose

/**
 * What the delivery purpose screen shows: the purpose tags alone, the tags with the reason input,
 * or everything (tags, reason and one-time code) at once.
 */
sealed class DeliveryBrariVelUiState {

    /** No trip tags: only the one-time code input may be shown. */
    data class Purpose(val isOnetimeCodeRequired: Boolean) : DeliveryBrariVelUiState()

    /** Trip tags with the reason input and the one-time code as the corporate requires them. */
    data class Reason(
        val isPurposeConfirmed: Boolean,
        val isOnetimeCodeRequired: Boolean,
    ) : DeliveryBrariVelUiState()

    /** Trip tags, reason and one-time code are all required. */
    class Complete : DeliveryBrariVelUiState()
}
