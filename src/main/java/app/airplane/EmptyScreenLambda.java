package app.airplane;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

final class EmptyScreenLambda implements kotlin.jvm.functions.Function2 {
    public static final EmptyScreenLambda INSTANCE = new EmptyScreenLambda();

    public final void invoke(Composer $composer, int $changed) {
        // Emits nothing either way and only calls skipToGroupEnd() when the masked bits equal 2 and
        // getSkipping() is true.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
