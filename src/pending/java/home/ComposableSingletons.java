package home;

import Oh.C_2;

import Zh.p_2;

import androidx.compose.foundation.M_2;
import androidx.compose.runtime.l_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * Each lambda is built once when the class loads and shared by every caller; the keys go to
     * Q.c_2.c unchanged.
     */
    public static p_2 closeButtonLambda = Q.c_2.c(697510476, false, CloseButtonLambda.INSTANCE);
    public static p_2 okButtonLambda = Q.c_2.c(1759864629, false, OkButtonLambda.INSTANCE);

    static final class CloseButtonLambda implements p_2 {
        public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

        CloseButtonLambda() {
        }

        public final void content(l_2 composer, int i) {
            // Drawing is skipped through composer.M() only when the flags mask to 2 and
            // composer.k() holds; otherwise the close icon is drawn.
            if ((i & 11) != 2 || !composer.k()) {
                M_2.a(q0.f_2.d(DrawableIds.CLOSE_ICON, composer, 0), "btn_close", null, null, null, 0.0f, null, composer, 56, 124);
            } else {
                composer.M();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // obj must be an l_2 and obj2 a Number, or the casts throw ClassCastException.
            content((l_2) obj, ((Number) obj2).intValue());
            // Always returns C_2.a, whatever content did.
            return C_2.a;
        }
    }

    static final class OkButtonLambda implements p_2 {
        public static final OkButtonLambda INSTANCE = new OkButtonLambda();

        OkButtonLambda() {
        }

        public final void content(l_2 composer, int i) {
            // The same skip rule as the close button applies; otherwise the ok icon is drawn.
            if ((i & 11) != 2 || !composer.k()) {
                M_2.a(q0.f_2.d(DrawableIds.OK_ICON, composer, 0), "btn_ok", null, null, null, 0.0f, null, composer, 56, 124);
            } else {
                composer.M();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            content((l_2) obj, ((Number) obj2).intValue());
            return C_2.a;
        }
    }

    public final p_2 getCloseButtonLambda() {
        return closeButtonLambda;
    }

    public final p_2 getOkButtonLambda() {
        return okButtonLambda;
    }
}
