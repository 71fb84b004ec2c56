/*
 * Suspend function that starts the incentive reform screen from the given fragment. Its Unit
 * parameter is not read.
 */
package app.base

import io.cyvenor.tada.rider.view.clutch.event.MvlIncentiveReformActivity

suspend fun IncentiveReformLauncher(
    homeFragment: HomeFragment,
    c: Unit,
) {
    homeFragment.apply {
        startActivity(
            MvlIncentiveReformActivity.LAUNCHER.newIntent(
                requireContext()
            )
        )
    }
}
