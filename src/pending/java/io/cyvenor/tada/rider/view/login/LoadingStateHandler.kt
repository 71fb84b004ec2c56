/*
 * Maps a boolean to the social view model's loading indicator: true shows it, false hides it.
 */
package io.cyvenor.tada.rider.view.login

class LoadingStateHandler(private val fragment: LoginFragment) {
    suspend operator fun invoke(flag: Boolean) {
        fragment.run {
            when (flag) {
                true -> {
                    socialViewModelOf.showLoading()
                }
                false -> {
                    socialViewModelOf.hideLoading()
                }
            }
        }
    }
}
