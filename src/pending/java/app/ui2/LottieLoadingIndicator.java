package app.ui2;

import W2.e_2;
import W2.k_2;

import Zh.p_2;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.runtime.G0_2;
import androidx.compose.runtime.Q0_2;
import androidx.compose.runtime.l_2;
import androidx.compose.ui.platform.g0_2;
import androidx.compose.ui.window.h_2;

import app.util.android.PlaceAddContent;

public abstract class LottieLoadingIndicator {
    /**
     * Restart entry: re-runs the composable with the saved scrim, flags and defaults.
     */
    public static Oh.C_2 restartIndicator(ScrimColor scrimColor, int changed, int defaults, l_2 composer, int it) {
        return LottieLoadingIndicator$lambda$3(scrimColor, changed, defaults, composer, it);
    }

    /**
     * Bit 0 of defaults means no scrim was supplied; the argument is then ignored and LightGray is
     * used.
     */
    public static final void LottieLoadingIndicator$default(ScrimColor scrimColor, l_2 composer, final int changed, final int defaults) {
        l_2 composer2 = composer.j(348669752);
        int scrimDefault = defaults & 1;
        int dirty;
        if (scrimDefault != 0) {
            // With the default in use, the parameter's change bits are set to 6 without comparing
            // the argument.
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            // Compare the scrim only when the caller has not already reported its state: 4 marks
            // it changed, 2 unchanged.
            dirty = (composer2.U(scrimColor) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skip when nothing changed and the composer permits skipping, so the previous output
        // stays.
        if ((dirty & 11) == 2 && composer2.k()) {
            composer2.M();
        } else {
            if (scrimDefault != 0) {
                scrimColor = ScrimColor.LightGray;
            }
            // The animation composition comes from PlaceAddContent.b and is read later through
            // getAnimationComposition.
            final W2.i_2 composition = W2.m_2.r(k_2.a_2.a(k_2.a_2.b(PlaceAddContent.b)), null, null, null, null, null, composer2, 0, 62);
            // The no-op callback is created once and remembered, so every recomposition passes the
            // same instance to the dialog call.
            composer2.C(988480788);
            Object value = composer2.D();
            if (value == l_2.a.a()) {
                value = (Zh.a_2) () -> LottieLoadingIndicator$lambda$2$lambda$1();
                composer2.u(value);
            }
            Zh.a_2 function0 = (Zh.a_2) value;
            composer2.T();
            final ScrimColor finalScrim = scrimColor;
            androidx.compose.ui.window.a_2.a(function0, null, Q.c_2.b(composer2, -2137927857, true, new p_2() {
                public final void renderContent(l_2 composer3, int it) {
                    if ((it & 11) == 2 && composer3.k()) {
                        composer3.M();
                    } else {
                        // Dimming applies only when the view's parent is a window provider;
                        // otherwise the window keeps its own dim amount.
                        ViewParent parent = ((View) composer3.p(g0_2.k())).getParent();
                        h_2 dialogWindowProvider = parent instanceof h_2 ? (h_2) parent : null;
                        if (dialogWindowProvider != null) {
                            // Dim the dialog window behind the animation with the scrim's alpha
                            Window window = dialogWindowProvider.getWindow_2();
                            if (window != null) {
                                window.setDimAmount(finalScrim.getAlpha());
                            }
                        }
                        // Fixed size of 50 for the animation, centred by the alignment below.
                        androidx.compose.ui.k_2 sizeModifier = androidx.compose.foundation.layout.n0_2.r(androidx.compose.ui.k_2.a_5, G0.i_2.n(50));
                        androidx.compose.ui.c_2 alignment = androidx.compose.ui.c_2.a.e();
                        // An iteration count of Integer.MAX_VALUE keeps the animation repeating
                        // while the dialog is shown.
                        e_2.b(LottieLoadingIndicator.getAnimationComposition(composition), sizeModifier, false, false, null, 0.0f, Integer.MAX_VALUE, false, false, false, null, false, false, null, alignment, null, false, null, composer3, 1572920, 24576, 245692);
                    }
                }

                @Override
                public Object invoke(Object composer3, Object it) {
                    renderContent((l_2) composer3, ((Number) it).intValue());
                    return Oh.C_2.a;
                }
            }), composer2, 390, 2);
        }
        // Lets Compose recompose this call alone with the same arguments; the restart passes
        // changed with bit 0 set.
        Q0_2 scope = composer2.m();
        if (scope != null) {
            final ScrimColor restartScrim = scrimColor;
            scope.a((nextComposer, force) -> restartIndicator(restartScrim, changed, defaults, (l_2) nextComposer, (Integer) force));
        }
    }

    private static final com.airbnb.lottie.h_2 getComposition(W2.i_2 state) {
        return (com.airbnb.lottie.h_2) state.getValue_2();
    }

    private static final Oh.C_2 LottieLoadingIndicator$lambda$2$lambda$1() {
        return Oh.C_2.a;
    }

    private static final Oh.C_2 LottieLoadingIndicator$lambda$3(ScrimColor scrimColor, int i, int i2, l_2 composer, int it) {
        LottieLoadingIndicator$default(scrimColor, composer, G0_2.a(i | 1), i2);
        return Oh.C_2.a;
    }

    public static final com.airbnb.lottie.h_2 getAnimationComposition(W2.i_2 state) {
        return getComposition(state);
    }
}
