package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher

class GetClutchEventDetailUriUseCase(
    ioDispatcher: CoroutineDispatcher, private val zalnoBexDataSource: ClutchApi
) : BaseUseCase<GetClutchEventDetailUriUseCase.Param, String>(ioDispatcher) {

    override suspend fun execute(parameters: Param): String =
        buildEventDetailUri(parameters)

    private suspend fun buildEventDetailUri(parameters: Param): String {
        val eventId = parameters.eventId
        val params = HashMap<String, String>()
        // A null event id leaves the map empty, so the URI carries no event id.
        if (eventId != null) params["i"] = eventId
        val uri = zalnoBexDataSource.buildClutchUrl(SCHEMA, params)
        // Unlike the connect use case, which logs only its scheme, the full URI is logged here.
        Logger.log("zalnoBex event detail uri : $uri")
        return uri
    }
    data class Param(val eventId: String?)

    companion object {
        private const val SCHEMA = "zalnobex://screen/earn"
    }
}
