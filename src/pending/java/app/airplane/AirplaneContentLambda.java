package app.airplane;

import Oh.C_2;

import androidx.compose.runtime.Composer;

import io.cyvenor.tada.rider.view.airplane.AirportScreensKt;

final class AirplaneContentLambda implements Zh.p_2 {
    public static final AirplaneContentLambda INSTANCE = new AirplaneContentLambda();

    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the masked bits equal 2 and k() is true; otherwise
        // airportRoute draws.
        if (($changed & 11) != 2 || !$composer.k()) {
            AirportScreensKt.airportRoute(null, $composer, 0, 1);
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
