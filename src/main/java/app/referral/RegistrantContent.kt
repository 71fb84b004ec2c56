/*
 * Immutable row data for one registrant, whose id identifies it across list updates.
 */
package app.referral

data class RegistrantContent(
    val id: String,
    val name: String,
    val rewardGiven: Boolean,
    val enableNotifyButton: Boolean
)
