package account

/**
 * Stateless singleton.
 */
internal object LoadingState : HomeUiUpdate
