package app.ui2;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;

import app.util.android.ChatAdapter;

import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Draws a radio icon whose drawable depends on the selected flag. The Object invoke unboxes its
 * three arguments and hands them to the typed invoke.
 */
final class RadioIconContent implements Function3 {
    public static final RadioIconContent INSTANCE = new RadioIconContent();

    RadioIconContent() {
    }

    @Override
    public Object invoke(Object selected, Object composer, Object changed) {
        invoke(((Boolean) selected).booleanValue(), (Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(boolean selected, Composer $composer, int $changed) {
        int $dirty = $changed;
        // Bits 14 (0b1110) hold the change state of selected. If the caller left them unset, the
        // composer is asked, and 4 (changed) or 2 (same) is recorded.
        if (($dirty & 14) == 0) {
            $dirty |= $composer.changed(selected) ? 4 : 2;
        }
        // Drawing is skipped through skipToGroupEnd only when the masked flags equal 18, meaning
        // selected is reported unchanged, and the composer allows skipping.
        if (($dirty & 91) != 18 || !$composer.getSkipping()) {
            if (selected) {
                // Each branch opens its own replace group key, so Compose keeps the two images as
                // separate groups when selected flips.
                $composer.startReplaceGroup(-581636365);
                ImageKt.Image(PainterResources_androidKt.painterResource(ChatAdapter.k, $composer, 0), "Radio Icon", null, null, null, 0.0f, null, $composer, 56, 124);
                $composer.endReplaceGroup();
                return;
            }
            $composer.startReplaceGroup(-581400207);
            ImageKt.Image(PainterResources_androidKt.painterResource(ChatAdapter.l, $composer, 0), "Radio Icon", null, null, null, 0.0f, null, $composer, 56, 124);
            $composer.endReplaceGroup();
            return;
        }
        $composer.skipToGroupEnd();
    }
}
