/*
 * Reads the corp id from the current deep-link invitation action and passes it to the account
 * API's getUserByPhone call, discarding the result.
 */
package app.evvito

import app.channel.BaseUseCase
import app.data.AccountApi
import app.deeplink2.DeepLinkAction
import app.user2.UserListQuery
import kotlinx.coroutines.CoroutineDispatcher

class JoinCorpInvitationUseCase (
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val getDeepLinkSealedIntentUseCase: UserListQuery
) : BaseUseCase<Unit, Unit>(dispatcher){
    override suspend fun execute(parameters: Unit) = joinCorpInvitation(parameters)

    protected suspend fun joinCorpInvitation(parameters: Unit) {
        // A non-invitation action or a null corp id throws IllegalArgumentException, so no API
        // call is made.
        val corpId = (getDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.InvitationCorpAction)?.corpId ?: throw IllegalArgumentException("invalid corp id")
        userDataSource.getUserByPhone(corpId)
    }

    companion object
}
