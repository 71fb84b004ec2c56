package app.dialog

/**
 * The dialog GlobalDialogActivity opens, passed to it as an intent extra.
 */
enum class DialogType {
    CLUTCH_CONNECT,
    EXCHANGE_MVL,
    CORP_INVITATION
}
