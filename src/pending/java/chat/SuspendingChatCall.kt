package chat

import app.channel.BaseUseCase
import app.chat.ChatManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendingChatCall(
    dispatcher: CoroutineDispatcher,
    private val chatManager: ChatManager
) : BaseUseCase<Unit, Boolean>(dispatcher) {
    /**
     * Suspends until checkCallAvailable invokes one of its callbacks: the first resumes with true,
     * the second with false.
     */
    override suspend fun execute(params: Unit) = suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
        chatManager.checkCallAvailable(
            { cancellableContinuation.resume(true) },
            { cancellableContinuation.resume(false) }
        )
    }
}
