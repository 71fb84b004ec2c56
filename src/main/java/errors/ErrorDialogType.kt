package errors

/**
 * Which error the full-screen error dialog (app.ui.errordialog.ErrorDialog) tells of; each type
 * picks the dialog's message and the texts of its option button.
 */
sealed class ErrorDialogType {

    /** A failed data transaction; [code] is shown after the message code label. */
    data class DataTransaction(val code: String?) : ErrorDialogType()

    data object Generic7 : ErrorDialogType()

    /** Any other failure; [code] is shown after the message code label. */
    data class Generic(val code: String?) : ErrorDialogType()

    /** A failure that can be retried; [config] picks which of the two retry messages shows. */
    data class Retry(val config: Config) : ErrorDialogType()

    data object Common : ErrorDialogType()

    data object Auth : ErrorDialogType()

    data class Config(val retryDialogOptionVisible: Boolean)
}
