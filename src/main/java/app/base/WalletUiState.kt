/*
 * Holds whether the wallet entry is shown and which StatelessActions value it uses, by default
 * StatelessActionSecond.
 */
package app.base

data class WalletUiState(
    val visible: Boolean = false,
    val walletType: StatelessActions = StatelessActions.StatelessActionSecond.INSTANCE
) {
    override fun toString(): String {
        return "WalletUiState(isVisible=$visible, walletType=$walletType)"
    }
}
