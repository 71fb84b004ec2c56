package account

/**
 * Stateless singleton.
 */
internal object ErrorState : HomeUiUpdate
