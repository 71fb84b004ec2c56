package app.di;

import app.evvito.AcceptCorpInvitationUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.user2.UserListQuery;

public abstract class AcceptCorpInvitationUseCaseProvisionBinding implements e_2 {
  public static AcceptCorpInvitationUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository, UserListQuery userListQuery) {
    // UserListQuery is forwarded after UserRepository, both following appScope in the module
    // method's order.
    return i_2.d(instance.provideAcceptCorpInvitationUseCase(appScope, userRepository, userListQuery));
  }
}
