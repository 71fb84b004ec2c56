package app.account2

/**
 * The update popup the version check asks the splash screen to show before it moves on.
 */
sealed class UpdatePopupType {
    object None : UpdatePopupType()
    object Required : UpdatePopupType()
    object Optional : UpdatePopupType()
}
