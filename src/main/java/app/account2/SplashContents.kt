/*
 * Bundles which update popup to show with the next splash event, wrapped in an ActionEvent.
 */
package app.account2

import app.livedata.ActionEvent

data class SplashContents(
    val updatePopupType: UpdatePopupType,
    val nextEvent: ActionEvent<SplashEvent2>
)
