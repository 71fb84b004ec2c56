/*
 * Sends a ride chat message through RideApi as two lists of multipart parts: the ChatParam as a
 * JSON form field, and an optional image file. execute rejects a null Param with
 * NullPointerException.
 */
package app.ride

import app.channel.BaseUseCase
import app.chat.FileInfoResolver
import app.data.RideApi
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChatParam
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 *
 * 운행 채팅 전송하는 UseCase
 *
 */
class SaveRideChatMessageUseCase(dispatcher: CoroutineDispatcher,
                                 private val rideDataSource : RideApi) :
    BaseUseCase<SaveRideChatMessageUseCase.Param?, Unit>(dispatcher) {

    /** override **/

    override suspend fun execute(param: Param?) = saveMessage(param!!)

    /** functions **/

    private suspend fun saveMessage(param: Param) {
        // The first list always holds exactly one part; the second is empty when there is no
        // image.
        rideDataSource.saveRideChatMessage(param.rideId, mutableListOf<MultipartBody.Part>().apply {
            // The message is serialized with a new Gson and sent as the "dto" part with no
            // filename and an application/json body.
            add(MultipartBody.Part.createFormData("dto", null,
                RequestBody.create("application/json".toMediaType(), Gson().toJson(param.messageParam))))
        }, mutableListOf<MultipartBody.Part>().apply {
            // Without an image no part is added; otherwise the part comes from FileInfoResolver
            // with "image" as its second argument.
            param.image?.let { FileInfoResolver.getFileInfo(it, "image") }?.let { add(it) }
        })
    }

    /** types **/

    data class Param(
        val rideId: String,
        val messageParam: ChatParam,
        val image: File?)
}
