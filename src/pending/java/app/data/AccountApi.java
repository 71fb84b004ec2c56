package app.data;

import referral.ReferralRegistrantsPagingSource;

import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam;
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam;
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam;
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam;
import io.cyvenor.tada.rider.data.legacy.app.param.SendPushCompleteFirstTripParam;
import io.cyvenor.tada.rider.data.legacy.app.param.UserUpdateParam;
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam;
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel;
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel;
import io.cyvenor.tada.rider.data.legacy.easiway.params.AllowLocationSharingParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam;
import io.cyvenor.tada.rider.model.region.Region;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods with a trailing Continuation suspend. getAppVersion, getDeviceId, getSessionToken,
 * getUserRegion, isLoggedIn, getCorporate and checkEnabledBiometricSetting return their value
 * directly without suspending.
 */
public interface AccountApi {
    String getAppVersion();

    String getDeviceId();

    Object acceptCorpInvitation(String invitationCode, Continuation continuation);

    Object changeIdentifier(ChangeIdentifierParam changeIdentifierParam, Continuation continuation);

    Object checkCorpOnetimeCode(CheckCodeAvailableParam checkCodeAvailableParam, Continuation continuation);

    Object checkIdentifier(IdentifierModel identifierModel, Continuation continuation);

    Object checkWithdrawalAvailable(Continuation continuation);

    Object exportDeliveryHistory(ExportHistoryRequestParam exportHistoryRequestParam, Continuation continuation);

    Object exportRideHistory(ExportHistoryRequestParam exportHistoryRequestParam, Continuation continuation);

    Region getUserRegion();

    Object updateNotificationSetting(boolean enabled, Continuation continuation);

    Object getCorpInvitation(String invitationCode, Continuation continuation);

    Object getCorpMembers(String corpId, Continuation continuation);

    Object getReferralCodeInfo(int page, int size, String code, Continuation continuation);

    Object submitVerification(ReferralRegistrantsPagingSource.RequestParam requestParam, Continuation continuation);

    Object getUserInfo(Continuation continuation);

    Object getUserByPhone(String phone, Continuation continuation);

    Object logout(Continuation continuation);

    Object login(OAuthParam oAuthParam, Continuation continuation);

    String getSessionToken();

    Object checkUserExists(String identifier, Continuation continuation);

    Object getUserSettings(Continuation continuation);

    Object getSecurityState(Continuation continuation);

    Object verifyOtpCode(String code, Continuation continuation);

    Object requestCardBinding(CardBindingParam cardBindingParam, Continuation continuation);

    Object requestCardBindingSMS(CardBindingSMSParam cardBindingSMSParam, Continuation continuation);

    Object requestOtp(RequestOtpParam requestOtpParam, Continuation continuation);

    Object requestVersion(String platform, String appVersion, String osVersion, String deviceModel, Continuation continuation);

    /**
     * The user id is passed separately from withdrawalRequestParam.
     */
    Object requestWithdrawal(String userId, WithdrawalRequestParam withdrawalRequestParam, Continuation continuation);

    Object sendPushCompleteFirstTrip(SendPushCompleteFirstTripParam sendPushCompleteFirstTripParam, Continuation continuation);

    Object signUp(UserSignUpParam userSignUpParam, Continuation continuation);

    Object updateAllowLocationSharing(AllowLocationSharingParam allowLocationSharingParam, Continuation continuation);

    Object updateUser(UserUpdateParam userUpdateParam, Continuation continuation);

    Object updateContacts(List contacts, Continuation continuation);

    Object getWithdrawalStatus(Continuation continuation);

    Object agreeToTerms(AgreedBooleanParam agreedBooleanParam, Continuation continuation);

    Object agreeToPrivacyPolicy(AgreedBooleanParam agreedBooleanParam, Continuation continuation);

    /**
     * observeLoginState takes no Continuation and returns without suspending. Callers must supply
     * forceRefresh, since no default is provided for it here.
     */
    kotlinx.coroutines.flow.Flow observeLoginState(boolean forceRefresh);

    boolean isLoggedIn();

    Object getUserProfile(String userId, Continuation continuation);

    Object deregisterAccount(DeregisterParam deregisterParam, Continuation continuation);

    CorporateModel getCorporate();

    boolean checkEnabledBiometricSetting(boolean forceCheck);

    // Fills in default argument values for the parameters flagged in the mask.
    public abstract class AccountApiDefaults {
        /**
         * Bit value 1 marks forceCheck. When it is set, forceCheck is false regardless of the
         * caller's argument: mask 1 with true calls checkEnabledBiometricSetting(false). With mask
         * 0 the caller's value passes through unchanged.
         */
        public static boolean checkEnabledBiometricSetting(AccountApi accountApi, boolean forceCheck, int mask, Object obj) {
            if ((mask & 1) != 0) {
                forceCheck = false;
            }
            return accountApi.checkEnabledBiometricSetting(forceCheck);
        }
    }
}
