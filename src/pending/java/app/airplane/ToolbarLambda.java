/*
 * A Compose function object whose typed invoke branches on the masked $changed bits and on
 * $composer.k(). One branch builds a painter from a drawable resource and passes it to IconKt.a;
 * the other calls $composer.M(). The boxed invoke casts its arguments and returns Unit, so it can
 * stand wherever a Kotlin Function2 is expected.
 */
package app.airplane;

import kotlin.Unit;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;

final class ToolbarLambda implements kotlin.jvm.functions.Function2 {
    public static final ToolbarLambda INSTANCE = new ToolbarLambda();

    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 11) != 2 || !$composer.k()) {
            // The resource id passes through painterResource before reaching IconKt.a, with Toolbar as
            // the second argument.
            IconKt.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(2131231763, $composer, 0), "Toolbar", null, 0L, $composer, 56, 12);
        } else {
            $composer.M();
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
