/*
 * Composable body for the content preview: unless the changed flags masked with 0xb equal 2 while
 * the composer is skipping, it draws ActivityTopBar from TermsScreenKt with a changed value of 0.
 * The object-typed invoke unboxes its arguments and returns Unit.
 */
package app.policy.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

final class ContentPreviewLambda implements Function2 {

    public static final ContentPreviewLambda INSTANCE = new ContentPreviewLambda();

    public final void invoke(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TermsScreenKt.ActivityTopBar(composer, 0);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
