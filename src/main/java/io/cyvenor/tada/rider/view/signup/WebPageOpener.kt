/*
 * Opens the given text as a URL in the app's own web view activity, using that activity's URL
 * intent factory.
 */
package io.cyvenor.tada.rider.view.signup

import io.cyvenor.tada.rider.view.general.CustomWebViewActivity

class WebPageOpener(
    private val activity: SignUpPersonalInfoActivity
) {
    fun openWebPage(text: String) {
        activity.startActivity(
            CustomWebViewActivity.createUrlIntent(
                context = activity.asContext(),
                url = text
            )
        )
    }
}
