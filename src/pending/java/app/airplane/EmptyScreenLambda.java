package app.airplane;

import Oh.C_2;

import androidx.compose.runtime.Composer;

final class EmptyScreenLambda implements Zh.p_2 {
    public static final EmptyScreenLambda INSTANCE = new EmptyScreenLambda();

    public final void invoke(Composer $composer, int $changed) {
        // Emits nothing either way and only calls M() when the masked bits equal 2 and k() is
        // true.
        if (($changed & 11) == 2 && $composer.k()) {
            $composer.M();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return C_2.a;
    }
}
