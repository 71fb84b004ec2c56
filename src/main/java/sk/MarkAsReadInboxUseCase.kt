package sk

import inbox.usecase.MarkAsReadInboxParameters
import inbox.usecase.MarkAsReadUseCase
import resource.Resource

/** The inbox topic or item to mark as read. */
typealias MarkAsReadInboxParams = MarkAsReadInboxParameters

/** Marks an inbox item as read on the server; failures come back as the Resource's error. */
class MarkAsReadInboxUseCase(private val markAsReadUseCase: MarkAsReadUseCase) {
    suspend fun execute(params: MarkAsReadInboxParams): Resource<Unit> = markAsReadUseCase.executeSafely(params)
}
