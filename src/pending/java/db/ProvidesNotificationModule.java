/*
 * Creates a JoinCorpInvitationUseCase through provideDeepLinkUseCase on the supplied
 * ProvidersModule, which receives the scope, a UserRepository and a UserListQuery; the returned
 * object is checked for null before it is handed back.
 */
package db;

import app.evvito.JoinCorpInvitationUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;
import app.user2.UserListQuery;

public abstract class ProvidesNotificationModule implements Factory {
  public static JoinCorpInvitationUseCase provideJoinCorpInvitationUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository, UserListQuery userListQuery) {
    return Preconditions.checkNotNullFromProvides($this.provideDeepLinkUseCase(scope, userRepository, userListQuery));
  }
}
