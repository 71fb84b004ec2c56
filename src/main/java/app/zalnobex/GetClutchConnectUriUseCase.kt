package app.zalnobex

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.ClutchApi
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher

class GetClutchConnectUriUseCase(
    ioDispatcher: CoroutineDispatcher, private val userDataSource: AccountApi,
    private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<GetClutchConnectUriUseCase.Param, String>(ioDispatcher) {

    override suspend fun execute(parameters: Param): String = buildConnectUri(parameters)

    private suspend fun buildConnectUri(parameters: Param): String {
        val eventId = parameters.eventId
        val appVersion = userDataSource.getAppVersion()
        val accessToken = zalnoBexDataSource.getClutchAccessToken()
        val params = HashMap<String, String>()
        // A null app version becomes an empty value, so the t key is always present.
        params["t"] = appVersion.orEmpty()
        params["f"] = accessToken
        // Without an event id the e key is left out entirely.
        if (eventId != null) params["e"] = eventId
        val uri = zalnoBexDataSource.buildClutchUrl(SCHEME, params)
        Logger.log("zalnoBex connect uri : $SCHEME")
        return uri
    }
    data class Param(val eventId: String?)

    companion object {
        private const val SCHEME = "zalnobex://connect"
    }
}
