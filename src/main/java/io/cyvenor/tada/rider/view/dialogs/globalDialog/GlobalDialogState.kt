package io.cyvenor.tada.rider.view.dialogs.globalDialog

/**
 * What GlobalDialogActivity shows: one of the dialogs, each with its texts and buttons, or
 * NoDialog, which closes the screen.
 */
sealed class GlobalDialogState {

    /** A corporate invitation: accept (positive) or decline (negative). */
    data class CorpInvitationDialog(
        val title: String,
        val message: String,
        val btnConfirm: String,
        val btnDismiss: String
    ) : GlobalDialogState() {
        val titleDialog get() = title
        val descText get() = message
        val positiveButtonText get() = btnConfirm
        val negativeButtonText get() = btnDismiss
        val negativeWhite get() = false
        val cancelable get() = true
    }

    /** An invitation that can't be taken up, with one button that closes it. */
    data class CorpInvitationErrorDialog(
        val title: String,
        val message: String,
        val btnError: String
    ) : GlobalDialogState() {
        val titleDialog get() = title
        val descText get() = message
        val positiveButtonText get() = btnError
        val cancelable get() = true
    }

    /** Asks to connect the Clutch wallet; confirming runs onConfirm. */
    data class ClutchConnectDialog(
        val title: String,
        val message: String,
        val btnConfirm: String,
        val btnCancel: String,
        val onConfirm: (() -> Unit)?
    ) : GlobalDialogState() {
        val titleDialog get() = title
        val descText get() = message
        val positiveButtonText get() = btnConfirm
        val negativeButtonText get() = btnCancel
        val positiveCallback get() = onConfirm
        val negativeWhite get() = false
        val cancelable get() = true
    }

    data object NoDialog : GlobalDialogState()
}
