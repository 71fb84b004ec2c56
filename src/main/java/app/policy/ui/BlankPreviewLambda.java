/*
 * Composable body that emits nothing: with changed = 6, 6 & 0xb is 2, so a skipping composer jumps
 * to the group end; with changed = 3 the mask gives 3 and it does nothing at all.
 */
package app.policy.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

final class BlankPreviewLambda implements Function2 {

    public static final BlankPreviewLambda INSTANCE = new BlankPreviewLambda();

    public final void invoke(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
