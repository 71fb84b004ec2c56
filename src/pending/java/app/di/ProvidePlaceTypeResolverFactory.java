package app.di;

import app.place.usecase.LocationDetailUseCase;
import app.ride.PlaceTypeResolver;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePlaceTypeResolverFactory implements e_2 {

    /**
     * Depends on LocationDetailUseCase rather than a repository. The result is cast to
     * PlaceTypeResolver.
     */
    public static PlaceTypeResolver provide(ProvidersModule providersModule, F_2 coroutineDispatcher, LocationDetailUseCase locationDetailUseCase) {
        return (PlaceTypeResolver) i_2.d(providersModule.providePlaceTypeResolver(coroutineDispatcher, locationDetailUseCase));
    }
}
