package app.di;

import app.channel.GetReverseGeocodeUseCase;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetReverseGeocodeUseCaseFactory implements e_2 {

    /**
     * Same inputs as the from-my-location factory, but calls provideGetReverseGeocodeUseCase on
     * the module.
     */
    public static GetReverseGeocodeUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        return (GetReverseGeocodeUseCase) i_2.d(providersModule.provideGetReverseGeocodeUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
