/*
 * Pairs a policy URL string with the PolicyDataType it belongs to.
 */
package app.policy.ui

import io.cyvenor.tada.rider.data.legacy.app.PolicyDataType

data class TermsUiModel(
    val url: String,
    val type: PolicyDataType
)
