/*
 * Builds a SuspendingChatCall from a dispatcher and a ChatManager through the given
 * ProvidersModule.
 */
package app.di;

import app.chat.ChatManager;
import chat.SuspendingChatCall;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSuspendingChatCallFactory implements Factory {

    public static SuspendingChatCall provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ChatManager chatManager) {
        // The ChatManager is passed through unchecked. A null result throws NullPointerException.
        return (SuspendingChatCall) Preconditions.checkNotNullFromProvides(providersModule.provideSuspendingChatCall(coroutineDispatcher, chatManager));
    }
}
