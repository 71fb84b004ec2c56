/*
 * Attempts to pair the user with a friend through the campaign bridge and maps the outcome to a
 * PairingResult. On success it reads the paired name and calls runOnce(true) before returning
 * Success. On an HttpException it parses the error body with Gson, and the error code selects the
 * result: Failure carries an invite link built from the user's referral code, AlreadyConnected
 * needs no data, and any other code is rethrown as an IllegalStateException with the server
 * message.
 */
package anniversary

import model.AnniversaryInviteFriendDomainModel
import app.bridge.ComponentBridge
import app.bridge.FlagHandler
import app.error.BaseUseCase
import com.google.gson.Gson
import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.HttpException

class PairingUseCase(
    dispatcher: CoroutineDispatcher,
    private val campaignRepository: ComponentBridge,
    private val userRepository: FlagHandler
) : BaseUseCase<Any?, Any>(dispatcher) {

    override suspend fun doExecute(params: Any?): Any {
        return fetchPairing(params as Param)
    }

    protected suspend fun fetchPairing(param: Param): PairingResult {
        return try {
            val result = campaignRepository.handle(param.anniversaryInviteFriendDomainModel)

            val pairedName = result.name
            // This runs only after handle succeeds, so a failed pairing never reaches it.
            campaignRepository.runOnce(true)
            PairingResult.Success(pairedName)
        } catch (e: HttpException) {
            val errorMessage = e.response()?.errorBody()?.string()

            // A null error body makes fromJson return null, so json?.code is null and the else
            // branch throws.
            val json = Gson().fromJson(errorMessage, ErrorResponseModel::class.java)
            when (json?.code) {
                "not_found_referral_code" -> {
                    // getUser(true) supplies the referral code that is embedded in the returned
                    // invite link.
                    val user = userRepository.getUser(true)

                    val userReferralCode = user.referralCode
                    return PairingResult.Failure("https://invite.example/valentine?referralCode=$userReferralCode")
                }

                "already_connected_with_other_rider" -> {
                    return PairingResult.AlreadyConnected
                }

                else -> {
                    throw IllegalStateException(json?.message)
                }
            }
        }
    }

    data class Param(
        val anniversaryInviteFriendDomainModel: AnniversaryInviteFriendDomainModel
    )

    sealed interface PairingResult {
        object AlreadyConnected : PairingResult
        data class Success(
            val pairedName: String
        ) : PairingResult
        data class Failure(
            val pairingUrl: String
        ) : PairingResult
    }

    companion object
}
