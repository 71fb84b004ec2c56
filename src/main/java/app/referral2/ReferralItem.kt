/*
 * Row models for the referral screen: an image banner, a code-entry row with submit-button state,
 * or a connected name.
 */
package app.referral2

interface ReferralItem {
    data class ImageItem(val imageUrl: String?, val isClickable: Boolean, val paddingTop: Int) :
        ReferralItem

    data class DisconnectedItem(val referralCode: String, val isSubmitButtonEnabled: Boolean) :
        ReferralItem

    data class ConnectedItem(val connectedName: String) : ReferralItem
}
