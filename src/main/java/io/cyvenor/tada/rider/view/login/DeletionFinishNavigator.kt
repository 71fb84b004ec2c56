/*
 * Opens the deletion-finish screen from the login fragment, passing along the optional account
 * model and a fixed true flag.
 */
package io.cyvenor.tada.rider.view.login

import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.view.setting.DeletionFinishActivity

class DeletionFinishNavigator(private val fragment: LoginFragment) {
    suspend fun showDeletionFinish(model: UnAvailableAccountModel?) {
        fragment.run {
            // With no context, such as when the fragment is detached, no intent is built and
            // nothing starts.
            context?.let {
                DeletionFinishActivity.createIntent(
                    it,
                    model,
                    true
                ).run {
                    startActivity(this)
                }
            }
        }
    }

}
