package app.airplane;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import io.cyvenor.tada.rider.view.airplane.AirportScreensKt;

final class AirplaneContentLambda implements kotlin.jvm.functions.Function2 {
    public static final AirplaneContentLambda INSTANCE = new AirplaneContentLambda();

    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the masked bits equal 2 and getSkipping() is true; otherwise
        // airportRoute draws.
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            AirportScreensKt.airportRoute(null, $composer, 0, 1);
        } else {
            $composer.skipToGroupEnd();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
