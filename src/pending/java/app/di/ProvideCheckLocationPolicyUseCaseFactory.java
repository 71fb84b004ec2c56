package app.di;

import app.uri.CheckLocationPolicyUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import policy.LocationRepository;
import policy.PolicyLinkSource;

public abstract class ProvideCheckLocationPolicyUseCaseFactory implements e_2 {

    /**
     * LocationRepository here is the policy package type, not the app.location one.
     * policyLinkSource follows it, as in the module call.
     */
    public static CheckLocationPolicyUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, LocationRepository locationRepository, PolicyLinkSource policyLinkSource) {
        return (CheckLocationPolicyUseCase) i_2.d(providersModule.provideCheckLocationPolicyUseCase(coroutineDispatcher, locationRepository, policyLinkSource));
    }
}
