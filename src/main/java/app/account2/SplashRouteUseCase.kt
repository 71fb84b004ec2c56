/*
 * Decides where the splash screen goes next and whether an update popup is shown, all on the IO
 * dispatcher. A language-restart flag is cleared, with a 2 s pause, while an anonymous Firebase
 * sign-in and a maintenance check run under a 5 s limit. After that, the app-version check starts
 * alongside a ShouldFetchUseCase call for logged-in users. A blocking maintenance result decides
 * the route first; otherwise login state, biometric settings and a chat route pick the event. Chat
 * routes are matched against the stored current ride id and may load the ride.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.livedata.ActionEvent
import app.preferences.PreferenceStorage
import resource.Resource
import app.ride.GetRideUseCase
import app.util.android.isNotBlankString
import com.google.firebase.auth.FirebaseAuth
import inbox.usecase.MaintenanceDomainModel
import inbox.usecase.MaintenanceUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.view.splash.SplashEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SplashRouteUseCase(
    dispatcher: CoroutineDispatcher,
    private val tadaPreference: PreferenceStorage,
    private val userDataSource: AccountApi,
    private val checkMaintenanceUseCase: MaintenanceUseCase,
    private val fetchAppVersionUseCase: CheckAppUpdateUseCase,
    private val getUserUseCase: ShouldFetchUseCase,
    private val getRideUseCase: GetRideUseCase
) : BaseUseCase<SplashRouteUseCase.Params, SplashContents>(dispatcher) {
    override suspend fun execute(parameters: Params): SplashContents {
        return withContext(Dispatchers.IO) {
            // Runs alongside the maintenance check. When restartToChangeLanguage is non-blank it
            // is cleared and followed by a 2000 ms pause, which is awaited before routing.
            val resetRideDeferred: Deferred<Unit> = async {
                if (tadaPreference.restartToChangeLanguage.isNotBlankString()) {
                    tadaPreference.restartToChangeLanguage = null
                    delay(2000)
                }
            }
            // Null when the maintenance check does not finish within 5 seconds
            val deferredCheckMaintenance = withTimeoutOrNull(5000) {
                // Turns the Firebase task callbacks into one suspend result. A failed sign-in
                // resumes with Resource.Error through the failure listener, so the complete
                // listener only has to handle success.
                suspendCancellableCoroutine<Resource<MaintenanceDomainModel>> { continuation ->
                    FirebaseAuth.getInstance().signInAnonymously()
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                // Launched in the timeout block's scope, so the maintenance call
                                // is cancelled along with it if 5 s pass first.
                                launch {
                                    val resource = checkMaintenanceUseCase.executeSafely(
                                        MaintenanceUseCase.Param(
                                            parameters.imei,
                                            parameters.locale
                                        )
                                    )
                                    continuation.resume(resource)
                                }
                            }
                        }
                        .addOnFailureListener {
                            continuation.resume(Resource.Error())
                        }
                }
            }
            // Starts only after the maintenance step has finished or timed out, because
            // withTimeoutOrNull suspends until then.
            val fetchAppVersionDeferred = async { fetchAppVersionUseCase.executeSafely(Unit) }
            // Runs while the version check is in flight; its result is discarded.
            if (userDataSource.isLoggedIn()) getUserUseCase.executeSafely(ShouldFetchUseCase.FetchParam(true))

            val appVersionResource = fetchAppVersionDeferred.await()
            // A failed version check falls back to None instead of failing the splash.
            val updatePopupType = when (appVersionResource) {
                is Resource.Success ->
                    appVersionResource.data.updatePopupType
                is Resource.Error ->
                    UpdatePopupType.None
                // executeSafely is expected to yield only Success or Error, so Loading is treated
                // as impossible here and in the other when blocks.
                Resource.Loading ->
                    throw IllegalStateException("UseCase can not have loading state")
            }

            // Routing waits for the language-restart pause, so in that case the splash lasts at
            // least 2 s.
            resetRideDeferred.await()

            // Only a Success whose data is blocked produces a maintenance event. A timeout (null),
            // an error or an unblocked result lets normal routing run.
            val maintenanceEvent = when (deferredCheckMaintenance) {
                is Resource.Success -> {
                    val data = deferredCheckMaintenance.data
                    if (data.isBlocked) {
                        ActionEvent(SplashEvent2.Maintenance(data))
                    } else {
                        null
                    }
                }
                is Resource.Error -> null
                Resource.Loading ->
                    throw IllegalStateException("UseCase can not have loading state")
                null -> null
            }

            val isLoggedIn = userDataSource.isLoggedIn()
            // Branch order sets priority. For example, a logged-out user arriving with a chat
            // route gets Ready or Loading, never the chat. Loading needs both biometric checks to
            // be true.
            val nextEvent: ActionEvent<SplashEvent2> = maintenanceEvent ?: when {
                !isLoggedIn && userDataSource.checkEnabledBiometricSetting() &&
                    tadaPreference.checkAutoBiometricLogin ->
                    ActionEvent(SplashEvent2.Loading)
                !isLoggedIn ->
                    ActionEvent(SplashEvent2.Ready)
                parameters.route is SplashEvent.Chat ->
                    ActionEvent(resolveChatRoute(parameters.route))
                else ->
                    ActionEvent(SplashEvent2.Finished)
            }

            SplashContents(updatePopupType, nextEvent)
        }
    }

    /**
     * Loads the ride for the chat and opens it only when its type is DELIVERY or RESERVED_RIDE.
     * Any other type, or an error, ends with Finished. The async is awaited at once, so the load
     * runs sequentially.
     */
    private suspend fun fetchChatRide(chat: SplashEvent.Chat): SplashEvent2 {
        return withContext(Dispatchers.IO) {
            val deferredCheckMaintenance = async {
                getRideUseCase.executeSafely(GetRideUseCase.Param(chat.rideId))
            }
            when (val result = deferredCheckMaintenance.await()) {
                is Resource.Success -> {
                    if (result.data.rideType in listOf(
                            RideType.DELIVERY,
                            RideType.RESERVED_RIDE
                        )
                    ) {
                        SplashEvent2.OpenRide(chat.rideId)
                    } else {
                        SplashEvent2.Finished
                    }
                }
                is Resource.Error ->
                    SplashEvent2.Finished
                Resource.Loading ->
                    throw IllegalStateException("UseCase can not have loading state")
            }
        }
    }

    /**
     * If the stored ride id is 42 and the chat's id is 42, the ride opens without a fetch. If
     * nothing is stored, the ride is fetched. If a different ride is stored, the result is
     * Finished.
     */
    private suspend fun resolveChatRoute(chat: SplashEvent.Chat): SplashEvent2 {
        val currentRideId = tadaPreference.currentRideId
        return when {
            currentRideId == chat.rideId ->
                SplashEvent2.OpenRide(chat.rideId)
            currentRideId == null ->
                fetchChatRide(chat)
            else ->
                SplashEvent2.Finished
        }
    }

    /**
     * A null route, or any route other than Chat, ends in Finished for a logged-in user.
     */
    data class Params(
        val imei: String,
        val locale: String,
        val route: SplashEvent?
    )
}
