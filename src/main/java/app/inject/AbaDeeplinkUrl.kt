/*
 * Carries an app link and a market link, as emitted by AbaDeeplinkViewModel.
 */
package app.inject

data class AbaDeeplinkUrl(val appUrl: String, val marketUrl: String)
