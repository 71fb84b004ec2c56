/*
 * Holds one Compose lambda, built once when the class loads, that draws
 * CampaignComponents.defaultContent; it is reachable both as the static field and through
 * getContentLambda on the shared INSTANCE.
 */
package app.referral2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class CampaignComposableSingletons {
    public static final CampaignComposableSingletons INSTANCE = new CampaignComposableSingletons();
    public static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(1040593475, false, ContentLambda.INSTANCE);

    static final class ContentLambda implements Function2 {
        public static final ContentLambda INSTANCE = new ContentLambda();

        public final void content(Composer composer, int i) {
            // Drawing is skipped through composer.skipToGroupEnd() only when the flags mask to 2
            // and composer.getSkipping() holds.
            if ((i & 11) != 2 || !composer.getSkipping()) {
                CampaignComponents.defaultContent(null, composer, 0, 1);
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // The first argument must be a Composer and the second a Number, or the casts throw
            // ClassCastException; the result is always Unit.INSTANCE.
            content((Composer) obj, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
