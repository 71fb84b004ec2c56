package app.di;

import app.data.NonceRepository;
import integrity.GenerateNonceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GenerateNonceUseCaseProvisionBinding implements e_2 {
  public static GenerateNonceUseCase provide(ProvidersModule instance, F_2 appScope,
      NonceRepository nonceRepository) {
    // NonceRepository is the only dependency beside appScope; construction stays in the module.
    return i_2.d(instance.provideGenerateNonceUseCase(appScope, nonceRepository));
  }
}
