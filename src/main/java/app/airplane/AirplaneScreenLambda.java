/*
 * A Compose function object that draws AirportScreensKt.topBar in the caller's composer. The
 * generic invoke unboxes its arguments for the typed overload and returns Unit, so it can be used
 * wherever a Kotlin Function2 is expected.
 */
package app.airplane;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import io.cyvenor.tada.rider.view.airplane.AirportScreensKt;

final class AirplaneScreenLambda implements kotlin.jvm.functions.Function2 {
    public static final AirplaneScreenLambda INSTANCE = new AirplaneScreenLambda();

    public final void invoke(Composer $composer, int $changed) {
        // Draws AirportScreensKt.topBar unless the masked bits equal 2 and getSkipping() is true.
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            AirportScreensKt.topBar($composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless the arguments are a Composer and a Number, and the
        // Number is narrowed to an int.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
