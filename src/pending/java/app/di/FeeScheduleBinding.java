package app.di;

public abstract class FeeScheduleBinding implements n8.e_2 {

    /**
     * Yields GetCorpInvitationUseCase; the module combines the user repository, resource helper
     * and user list query with the scope.
     */
    public static app.evvito.GetCorpInvitationUseCase getFeeSchedule(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.UserRepository userRepository,
            app.resource.ResourceHelper resourceHelper,
            app.user2.UserListQuery userListQuery) {
        app.evvito.GetCorpInvitationUseCase result =
                module.provideDeepLinkUserUseCase(appScope, userRepository, resourceHelper, userListQuery);
        return n8.i_2.d(result);
    }
}
