/*
 * Supplies a GetCorpInvitationUseCase; provideDeepLinkUserUseCase builds it from the dispatcher,
 * UserRepository, ResourceHelper and UserListQuery, in that order.
 */
package app.di;

public abstract class FeeScheduleBinding implements dagger.internal.Factory {

    public static app.evvito.GetCorpInvitationUseCase getFeeSchedule(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.UserRepository userRepository,
            app.resource.ResourceHelper resourceHelper,
            app.user2.UserListQuery userListQuery) {
        app.evvito.GetCorpInvitationUseCase result =
                module.provideDeepLinkUserUseCase(appScope, userRepository, resourceHelper, userListQuery);
        // checkNotNullFromProvides returns the object unchanged, or throws NullPointerException
        // when it is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
