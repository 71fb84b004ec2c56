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
     * Suspends until ensureConnected invokes one of its callbacks: success resumes with true,
     * error with false.
     */
    override suspend fun execute(params: Unit) = suspendCancellableCoroutine<Boolean> { cancellableContinuation ->
        chatManager.ensureConnected(
            { cancellableContinuation.resume(true) },
            { cancellableContinuation.resume(false) }
        )
    }
}
