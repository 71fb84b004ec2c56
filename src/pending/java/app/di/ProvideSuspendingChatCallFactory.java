package app.di;

import app.chat.ChatManager;
import chat.SuspendingChatCall;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideSuspendingChatCallFactory implements e_2 {

    /**
     * Passes chatManager to the module. The result is cast to SuspendingChatCall before returning.
     */
    public static SuspendingChatCall provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ChatManager chatManager) {
        return (SuspendingChatCall) i_2.d(providersModule.provideSuspendingChatCall(coroutineDispatcher, chatManager));
    }
}
