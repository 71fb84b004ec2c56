/*
 * Accepts a corporate invitation: reads the current deep-link action for its corp id, asks the
 * account API to accept, then fetches user settings and discards them.
 */
package app.evvito

import app.channel.BaseUseCase
import app.data.AccountApi
import app.deeplink2.DeepLinkAction
import app.user2.UserListQuery
import kotlinx.coroutines.CoroutineDispatcher

class AcceptCorpInvitationUseCase (
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val getDeepLinkSealedIntentUseCase: UserListQuery
) : BaseUseCase<Unit, Unit>(dispatcher){
    override suspend fun execute(parameters: Unit) = acceptInvitation(parameters)

    protected suspend fun acceptInvitation(parameters: Unit) {
        // A non-invitation action or a null corp id throws IllegalArgumentException before any API
        // call.
        val corpId = (getDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.InvitationCorpAction)?.corpId ?: throw IllegalArgumentException("invalid corp id")
        userDataSource.acceptCorpInvitation(corpId)
        userDataSource.getUserSettings()
    }

    companion object
}
