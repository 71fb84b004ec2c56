package io.cyvenor.tada.rider.view.wallet

import android.content.Context
import android.content.Intent
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity

/**
 * The top-up web page's intent under the parameter names the wallet screen passes: the page gets
 * [requestTopUp] as its bridge. The web screen loads the url as it is, its query carrying the
 * amount, so [usePostData] asks for nothing more.
 */
fun CustomWebViewActivity.Companion.createUrlIntent(
    context: Context,
    url: String,
    usePostData: Boolean,
    requestTopUp: CustomWebViewActivity.AndroidBridge,
): Intent = createUrlIntent(context, url, bridge = requestTopUp)
