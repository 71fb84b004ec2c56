/*
 * Builds an AcceptCorpInvitationUseCase through ProvidersModule.provideDeepLinkUseCase, passing
 * the dispatcher, a UserRepository and a UserListQuery in that order.
 */
package app.di;

import app.evvito.AcceptCorpInvitationUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.user2.UserListQuery;

public abstract class AcceptCorpInvitationUseCaseProvisionBinding implements Factory {
  public static AcceptCorpInvitationUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository, UserListQuery userListQuery) {
    // Dagger's null check turns a null return into a NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkUseCase(appScope, userRepository, userListQuery));
  }
}
