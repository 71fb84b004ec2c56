package account

/**
 * Stateless singleton.
 */
internal object EmptyState : HomeUiUpdate
