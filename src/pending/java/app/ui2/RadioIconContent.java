package app.ui2;

import Zh.q_2;

import androidx.compose.foundation.M_2;
import androidx.compose.runtime.l_2;

import app.util.android.ChatAdapter;

import q0.f_2;

final class RadioIconContent implements q_2 {
    public static final RadioIconContent INSTANCE = new RadioIconContent();

    RadioIconContent() {
    }

    @Override
    public Object invoke(Object selected, Object composer, Object changed) {
        invoke(((Boolean) selected).booleanValue(), (l_2) composer, ((Number) changed).intValue());
        return Oh.C_2.a;
    }

    public final void invoke(boolean selected, l_2 $composer, int $changed) {
        int $dirty = $changed;
        // Compare selected only when the caller has not already reported its state: 4 marks it
        // changed, 2 unchanged.
        if (($dirty & 14) == 0) {
            $dirty |= $composer.b(selected) ? 4 : 2;
        }
        // Draw unless nothing changed and the composer permits skipping.
        if (($dirty & 91) != 18 || !$composer.k()) {
            if (selected) {
                // Each branch has its own group key, so the slots of the two icons stay distinct
                // when selected flips.
                $composer.C(-581636365);
                M_2.a(f_2.d(ChatAdapter.k, $composer, 0), "Radio Icon", null, null, null, 0.0f, null, $composer, 56, 124);
                $composer.T();
                return;
            }
            $composer.C(-581400207);
            M_2.a(f_2.d(ChatAdapter.l, $composer, 0), "Radio Icon", null, null, null, 0.0f, null, $composer, 56, 124);
            $composer.T();
            return;
        }
        $composer.M();
    }
}
