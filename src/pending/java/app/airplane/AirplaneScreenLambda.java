package app.airplane;

import Oh.C_2;

import androidx.compose.runtime.Composer;

import io.cyvenor.tada.rider.view.airplane.AirportScreensKt;

final class AirplaneScreenLambda implements Zh.p_2 {
    public static final AirplaneScreenLambda INSTANCE = new AirplaneScreenLambda();

    public final void invoke(Composer $composer, int $changed) {
        // Draws AirportScreensKt.topBar unless the masked bits equal 2 and k() is true.
        if (($changed & 11) != 2 || !$composer.k()) {
            AirportScreensKt.topBar($composer, 0);
        } else {
            $composer.M();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return C_2.a;
    }
}
