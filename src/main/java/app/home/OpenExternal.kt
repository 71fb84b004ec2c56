/*
 * A HomeEffect that carries one ExternalAction and compares by that action.
 */
package app.home

import intents.ExternalAction

data class OpenExternal(
    val action: ExternalAction
) : HomeEffect
