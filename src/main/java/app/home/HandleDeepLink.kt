/*
 * A HomeEffect that carries one DeepLinkAction and compares by that value.
 */
package app.home

import app.deeplink2.DeepLinkAction

data class HandleDeepLink(
    val action: DeepLinkAction
) : HomeEffect
