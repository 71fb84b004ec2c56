/*
 * Sets the main binding's top compose view to the actions dialog content for the given shown flag.
 */
package io.cyvenor.tada.rider.view.wallet

class ContentSetter(private val activity: WalletActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isDialogShown: Boolean) {
        activity.getMainBindingOf().composeTop.setContent {
            ActionsDialogContent(isDialogShown, activity)
        }
    }
}
