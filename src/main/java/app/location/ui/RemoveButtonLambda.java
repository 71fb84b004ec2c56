/*
 * Draws the remove button as a Compose Image painted from a drawable resource, with "RemoveButton"
 * as its content description. invoke adapts the generic Function2 call: it casts the Composer and
 * the change flags, draws, and returns Unit.
 */
package app.location.ui;

import kotlin.Unit;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.jvm.functions.Function2;

final class RemoveButtonLambda implements Function2 {
    public static final RemoveButtonLambda INSTANCE2 = new RemoveButtonLambda();

    public final void drawRemoveButton(Composer composer, int changed) {
        // When the change flags permit it and the composer reports skipping, drawing is skipped
        // and the previous group is kept. Otherwise the image is emitted again.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageKt.Image(PainterResources_androidKt.painterResource(2131231859, composer, 0), "RemoveButton", null, null, null, 0.0f, null, composer, 56, 124);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        drawRemoveButton((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
