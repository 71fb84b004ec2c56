/*
 * Composable body that, unless skipped by the same 0xb mask test as the other previews, draws one
 * Icon painted from a drawable resource, with content description Toolbar, a null modifier and 0L
 * as tint; the trailing 56 and 12 go to Icon unchanged. The object-typed invoke casts its
 * arguments and returns Unit.
 */
package app.policy.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;

final class ToolbarPreviewLambda implements Function2 {

    public static final ToolbarPreviewLambda INSTANCE = new ToolbarPreviewLambda();

    public final void invoke(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(2131231763, composer, 0), "Toolbar", null, 0L, composer, 56, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
