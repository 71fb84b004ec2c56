package home;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * Each lambda is built once when the class loads and shared by every caller; the keys go to
     * ComposableLambdaKt.composableLambdaInstance unchanged.
     */
    public static Function2 closeButtonLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(697510476, false, CloseButtonLambda.INSTANCE);
    public static Function2 okButtonLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1759864629, false, OkButtonLambda.INSTANCE);

    static final class CloseButtonLambda implements Function2 {
        public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

        CloseButtonLambda() {
        }

        public final void content(Composer composer, int i) {
            // Drawing is skipped through composer.skipToGroupEnd() only when the flags mask to 2
            // and composer.getSkipping() holds; otherwise the close icon is drawn.
            if ((i & 11) != 2 || !composer.getSkipping()) {
                ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(DrawableIds.CLOSE_ICON, composer, 0), "btn_close", null, null, null, 0.0f, null, composer, 56, 124);
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // obj must be a Composer and obj2 a Number, or the casts throw ClassCastException.
            content((Composer) obj, ((Number) obj2).intValue());
            // Always returns Unit.INSTANCE, whatever content did.
            return Unit.INSTANCE;
        }
    }

    static final class OkButtonLambda implements Function2 {
        public static final OkButtonLambda INSTANCE = new OkButtonLambda();

        OkButtonLambda() {
        }

        public final void content(Composer composer, int i) {
            // The same skip rule as the close button applies; otherwise the ok icon is drawn.
            if ((i & 11) != 2 || !composer.getSkipping()) {
                ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(DrawableIds.OK_ICON, composer, 0), "btn_ok", null, null, null, 0.0f, null, composer, 56, 124);
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            content((Composer) obj, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }
    }

    public final Function2 getCloseButtonLambda() {
        return closeButtonLambda;
    }

    public final Function2 getOkButtonLambda() {
        return okButtonLambda;
    }
}
