/*
 * Declares the rider account calls: sign-up, login and logout, OTP and identifier checks, profile,
 * settings and consent updates, corporate invitations, referrals, card binding, history export and
 * withdrawal. Most are suspend functions that return a response model. Several return Unit and
 * give the caller no value back. Nullable returns, such as those of the export calls or
 * getReferralCodeInfo, must be checked before use.
 */
package app.data

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import referral.ReferralRegistrantsPagingSource
import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam
import io.cyvenor.tada.rider.data.legacy.app.param.SendPushCompleteFirstTripParam
import io.cyvenor.tada.rider.data.legacy.app.param.UserUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.CardBindingSMSResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetCorpInvitationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralRegistrants
import io.cyvenor.tada.rider.data.legacy.app.response.RequestOtpResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RequestWithdrawalResponse
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.AllowLocationSharingParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfoResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.VersionResponse
import io.cyvenor.tada.rider.model.region.Region
import java.util.Date
import retrofit2.Response

/**
 * The account gateway, implemented by UserRepository. getAppVersion, getDeviceId, getSessionToken,
 * getUserRegion, isLoggedIn, getCorporate and checkEnabledBiometricSetting return their value
 * directly without suspending.
 */
interface AccountApi {
    /**
     * Returns without suspending and may be null, so code outside a coroutine can read it but must
     * handle a missing value.
     */
    fun getAppVersion(): String?

    fun getDeviceId(): String?

    suspend fun acceptCorpInvitation(invitationCode: String)

    suspend fun changeIdentifier(changeIdentifierParam: ChangeIdentifierParam): SimpleResponse

    /**
     * The answer to a one-time corporate code check is only a SimpleResponse, with no corporate
     * data.
     */
    suspend fun checkCorpOnetimeCode(checkCodeAvailableParam: CheckCodeAvailableParam): SimpleResponse

    suspend fun checkIdentifier(identifierModel: IdentifierModel): SimpleResponse

    suspend fun checkWithdrawalAvailable(): SimpleResponse

    /**
     * Both export calls take the same parameter type, and either may return null instead of a
     * SendMailResponse.
     */
    suspend fun exportDeliveryHistory(exportHistoryRequestParam: ExportHistoryRequestParam): SendMailResponse?

    suspend fun exportRideHistory(exportHistoryRequestParam: ExportHistoryRequestParam): SendMailResponse?

    fun getUserRegion(): Region

    /**
     * Takes only the new on or off value, and may answer with null rather than the updated user.
     */
    suspend fun updateNotificationSetting(enabled: Boolean): UserModel?

    suspend fun getCorpInvitation(invitationCode: String): GetCorpInvitationResponse

    suspend fun getCorpMembers(corpId: String): TokenModel

    /**
     * page and size pick one slice of the referral info for code; the result may be null.
     */
    suspend fun getReferralCodeInfo(page: Int, size: Int, code: String): ReferralCodeInfoResponse?

    suspend fun submitVerification(requestParam: ReferralRegistrantsPagingSource.RequestParam): Flow<PagingData<ReferralRegistrants>>

    /**
     * getUserInfo, getUserByPhone, checkUserExists, verifyOtpCode and getWithdrawalStatus return
     * nothing, so callers get no value back from them.
     */
    suspend fun getUserInfo()

    suspend fun getUserByPhone(phone: String)

    suspend fun logout(): SimpleResponse

    /**
     * Exchanges OAuth parameters for a TokenModel; getSessionToken below returns a nullable String
     * without suspending.
     */
    suspend fun login(oAuthParam: OAuthParam): TokenModel

    fun getSessionToken(): String?

    suspend fun checkUserExists(identifier: String)

    suspend fun getUserSettings(): UserModel

    /**
     * Returns a nullable Date, so callers must handle a missing value.
     */
    suspend fun getSecurityState(): Date?

    suspend fun verifyOtpCode(code: String)

    /**
     * Card binding uses two calls with separate parameter types: one returns a CardModel, the
     * other an SMS response.
     */
    suspend fun requestCardBinding(cardBindingParam: CardBindingParam): CardModel

    suspend fun requestCardBindingSMS(cardBindingSMSParam: CardBindingSMSParam): CardBindingSMSResponse

    /**
     * Takes a RequestOtpParam, while verifyOtpCode takes the code as a plain String.
     */
    suspend fun requestOtp(requestOtpParam: RequestOtpParam): RequestOtpResponse

    suspend fun requestVersion(platform: String, appVersion: String, osVersion: String, deviceModel: String): VersionResponse

    /**
     * Needs the user id as well as the request parameters.
     */
    suspend fun requestWithdrawal(userId: String, withdrawalRequestParam: WithdrawalRequestParam): RequestWithdrawalResponse

    suspend fun sendPushCompleteFirstTrip(sendPushCompleteFirstTripParam: SendPushCompleteFirstTripParam): SimpleResponse

    suspend fun signUp(userSignUpParam: UserSignUpParam): SignUpResponse

    suspend fun updateAllowLocationSharing(allowLocationSharingParam: AllowLocationSharingParam): SimpleResponse

    suspend fun updateUser(userUpdateParam: UserUpdateParam): UserInfoResponse

    /**
     * Sends a list of referral registrants and gets a list of the same type back.
     */
    suspend fun updateContacts(contacts: List<ReferralRegistrants>): List<ReferralRegistrants>

    suspend fun getWithdrawalStatus()

    suspend fun agreeToTerms(agreedBooleanParam: AgreedBooleanParam): UserModel

    suspend fun agreeToPrivacyPolicy(agreedBooleanParam: AgreedBooleanParam): UserModel

    /**
     * Unlike the other calls, this returns a Flow, which may emit null as well as user models; the
     * caller passes forceRefresh on each call.
     */
    fun observeLoginState(forceRefresh: Boolean): Flow<UserModel?>

    /**
     * Does not suspend, like getSessionToken and getCorporate below.
     */
    fun isLoggedIn(): Boolean

    suspend fun getUserProfile(userId: String): CheckReferralCodeResponse?

    suspend fun deregisterAccount(deregisterParam: DeregisterParam): Response<Unit>

    /**
     * Returns the corporate model directly, or null; checkEnabledBiometricSetting after it
     * defaults forceCheck to false.
     */
    fun getCorporate(): CorporateModel?

    fun checkEnabledBiometricSetting(forceCheck: Boolean = false): Boolean
}
