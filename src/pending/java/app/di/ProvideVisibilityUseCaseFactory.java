package app.di;

import app.channel.VisibilityUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideVisibilityUseCaseFactory implements e_2 {

    /**
     * The result is cast to VisibilityUseCase. A different type throws ClassCastException here.
     */
    public static VisibilityUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (VisibilityUseCase) i_2.d(providersModule.provideVisibilityUseCase(coroutineDispatcher, userRepository));
    }
}
