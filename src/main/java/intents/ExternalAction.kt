package intents

import android.content.Intent

/** An intent that leaves the app: a plain one, a chooser, or another app opened. */
sealed interface ExternalAction {
    val intent: Intent

    data class OpenIntent(override val intent: Intent) : ExternalAction

    data class OpenChooser(override val intent: Intent) : ExternalAction

    data class OpenApp(override val intent: Intent) : ExternalAction
}
