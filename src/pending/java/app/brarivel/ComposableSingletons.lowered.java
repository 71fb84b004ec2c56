/*
 * Holds two p_2 text values, each built once by c_2.c with its own numeric key and false, and kept
 * in a static field that the instance getters return. The two bodies differ only in the string
 * resource: the trip purpose step 1 title or its description. Each resolves the string through
 * h_2.a and passes it to D2_2.b. The I_2 style it passes uses ThemeColors.textColor(), size 14 and
 * line height 16 converted by SpacingDefaults.toTextSize, and the weight from q_2.b.f().
 */
package app.brarivel;

import Q.c_2;

import Zh.p_2;

import app.pricing.SpacingDefaults;

import app.theme.ThemeColors;

import G0.i_2;

import Oh.C_2;

import io.cyvenor.tada.rider.R;

import q0.h_2;

import t0.I_2;

import y0.q_2;

import androidx.compose.material3.D2_2;

public final class ComposableSingletons {
    public static final ComposableSingletons instance = new ComposableSingletons();

    public static p_2 primaryText = c_2.c(1830913513, false, new p_2() {
        public final void content(androidx.compose.runtime.l_2 composer, int i) {
            // The skip test compares i masked with 11 to 2, so i = 2 or 6 passes and i = 3 does
            // not. Only when the test passes and composer.k() is true does it call composer.M()
            // and return without drawing.
            if ((i & 11) == 2 && composer.k()) {
                composer.M();
                return;
            }
            String text = h_2.a(R.string.trip_purpose_step1_title, composer, 0);
            long color = ThemeColors.textColor();
            long fontSize = SpacingDefaults.toTextSize(i_2.n(14), composer, 6);
            long lineHeight = SpacingDefaults.toTextSize(i_2.n(16), composer, 6);
            q_2 fontWeight = q_2.b.f();
            D2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new I_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646136, null), composer, 0, 0, 65534);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Adapts the generic two-argument call: the first argument is cast to the composer and
            // the second is unboxed from Number to int. C_2.a is returned after content runs.
            content((androidx.compose.runtime.l_2) obj, ((Number) obj2).intValue());
            return C_2.a;
        }
    });

    public static p_2 secondaryText = c_2.c(411589482, false, new p_2() {
        public final void content(androidx.compose.runtime.l_2 composer, int i) {
            if ((i & 11) == 2 && composer.k()) {
                composer.M();
                return;
            }
            String text = h_2.a(R.string.trip_purpose_step1_description, composer, 0);
            long color = ThemeColors.textColor();
            long fontSize = SpacingDefaults.toTextSize(i_2.n(14), composer, 6);
            long lineHeight = SpacingDefaults.toTextSize(i_2.n(16), composer, 6);
            q_2 fontWeight = q_2.b.f();
            D2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new I_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646136, null), composer, 0, 0, 65534);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            content((androidx.compose.runtime.l_2) obj, ((Number) obj2).intValue());
            return C_2.a;
        }
    });

    public final p_2 getPrimaryText() {
        return primaryText;
    }

    public final p_2 getSecondaryText() {
        return secondaryText;
    }
}
