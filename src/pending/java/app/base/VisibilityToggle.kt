/*
 * Sets the referral box flag on the fragment's UI state, then pushes that state to the binder if
 * one exists.
 */
package app.base

suspend fun VisibilityToggle(
    homeFragment: HomeFragment,
    b: Boolean,
) {
    homeFragment.uiState.isReferralBoxVisible = b

    homeFragment.screenBinder?.onAction(
        homeFragment.uiState
    )
}
