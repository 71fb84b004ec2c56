package app.evvito

import app.channel.BaseUseCase
import app.data.AccountApi
import app.deeplink2.DeepLinkAction
import app.resource.ResourceHelper
import app.user2.UserListQuery
import com.google.gson.Gson
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.CorpInvitationStatus
import io.cyvenor.tada.rider.data.legacy.app.response.GetCorpInvitationResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.HttpException

class GetCorpInvitationUseCase (
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val resourceProvider: ResourceHelper,
    private val getDeepLinkSealedIntentUseCase: UserListQuery
) : BaseUseCase<Unit, GetCorpInvitationUseCase.InvitationResult>(dispatcher){

    /**
     * Both variants carry display-ready text, so callers can render either one directly.
     */
    sealed interface InvitationResult {
        // Invitation result
        data class Invite(
            val title: String,
            val desc: String
        ) : InvitationResult
        // Error result
        data class Error(
            val title: String,
            val desc: String
        ) : InvitationResult
    }

    override suspend fun execute(parameters: Unit) = getInvitationResult(parameters)

    protected suspend fun getInvitationResult(parameters: Unit) : InvitationResult {
        // Thrown before the try block, so the HttpException handler below never sees it.
        val corpId = (getDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.InvitationCorpAction)?.corpId ?: throw IllegalArgumentException("invalid corp id")
        try {
            val result: GetCorpInvitationResponse = userDataSource.getCorpInvitation(corpId)
            // Only a PENDING invitation yields Invite; any other status throws
            // IllegalStateException, which the catch does not handle.
            if(result.status != CorpInvitationStatus.PENDING) {
                throw IllegalStateException("invalid corp invitation status")
            }
            val corpName = result.corporateName ?: throw IllegalStateException("failed to get corp name")
            val title =  resourceProvider.getFormattedString(R.string.invitation_title, corpName)
            val desc = resourceProvider.getStringById(R.string.invitation_desc)
            return InvitationResult.Invite(title, desc)
        } catch (e: HttpException) {
            val errorBodyString = e.response()?.errorBody()?.string()
            val errorBody = Gson().fromJson<ErrorResponseModel>(errorBodyString, ErrorResponseModel::class.java)
            // A missing title or message throws rather than returning a partial Error.
            val errorTitle = errorBody.title ?: throw IllegalStateException("failed to get title")
            val errorDesc = errorBody.message ?: throw IllegalStateException("failed to get message")
            return InvitationResult.Error(errorTitle, errorDesc)
        }
    }

    companion object

}
