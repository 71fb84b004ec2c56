package app.airplane;

import Oh.C_2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;

final class ToolbarLambda implements Zh.p_2 {
    public static final ToolbarLambda INSTANCE = new ToolbarLambda();

    public final void invoke(Composer $composer, int $changed) {
        // Draws the icon unless the masked bits equal 2 and k() is true.
        if (($changed & 11) != 2 || !$composer.k()) {
            // The resource id passes through q0.f_2.d before reaching IconKt.a, with Toolbar as
            // the second argument.
            IconKt.a(q0.f_2.d(2131231763, $composer, 0), "Toolbar", null, 0L, $composer, 56, 12);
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
