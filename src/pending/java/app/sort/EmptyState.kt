package app.sort

import androidx.compose.foundation.M_2
import androidx.compose.foundation.j0_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.material3.D2_2
import androidx.compose.runtime.G0_2
import androidx.compose.runtime.S0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.c_2
import androidx.compose.ui.k_2
import n0.g_2
import q0.h_2
import app.theme.TextSpec
import app.theme.TextStyles
import app.theme.Theme

/**
 * Scrollable column with the empty-state icon and message; bit 0 of [defaults] means [modifier] was not given.
 */
fun content(modifier: k_2?, composer: l_2, changed: Int, defaults: Int) {
    var `$dirty` = changed
    val `$composer` = composer.j(1823455124)
    // Only bit 0 of defaults is read; any other bits are ignored.
    val `$default` = defaults and 1
    var localModifier: k_2?
    if (`$default` != 0) {
        // 6 sets bits 1 and 2, the modifier's slot, without comparing the value that was passed
        // in.
        `$dirty` = changed or 6
        localModifier = modifier
    } else if (changed and 14 == 0) {
        localModifier = modifier
        // The caller left bits 1-3 (14) clear, so the slot gets 4 or 2 from U(localModifier).
        `$dirty` = changed or (if (`$composer`.U(localModifier)) 4 else 2)
    } else {
        localModifier = modifier
    }
    // 11 covers bits 0, 1 and 3; the body is emitted unless those bits equal 2 and k() returns
    // true.
    if (`$dirty` and 11 == 2 && `$composer`.k()) {
        `$composer`.M()
    } else {
        if (`$default` != 0) {
            // The default is chosen only here, after the flag checks, so an absent modifier never
            // reaches the layout as null.
            localModifier = k_2.a_5
        }
        val scrollModifier = j0_2.f(localModifier, j0_2.c(0, `$composer`, 0, 1), false, null, false, 14, null)
        val horizontalAlignment = c_2.a.g()
        val verticalArrangement = androidx.compose.foundation.layout.d_2.a.b()
        `$composer`.C(-483455358)
        val measurePolicy =
            androidx.compose.foundation.layout.q_2.a(verticalArrangement, horizontalAlignment, `$composer`, 54)
        `$composer`.C(-1323940314)
        val compositeKeyHash = j_2.a(`$composer`, 0)
        val localMap = `$composer`.s()
        val nodeCompanion = g_2.m0
        val factory = nodeCompanion.a()
        val skippableContent = l0.w_2.c(scrollModifier)
        if (`$composer`.l() !is androidx.compose.runtime.f_2<*>) {
            j_2.c()
        }
        `$composer`.I()
        if (`$composer`.g()) {
            `$composer`.h(factory)
        } else {
            `$composer`.t()
        }
        val updater = y1_2.a(`$composer`)
        y1_2.c(updater, measurePolicy, nodeCompanion.e())
        y1_2.c(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written only when g() is true or the stored value differs, so an unchanged
        // hash is not written again.
        if (updater.g() || updater.D() != compositeKeyHash) {
            updater.u(compositeKeyHash)
            updater.y(compositeKeyHash, setCompositeKeyHash)
        }
        skippableContent.invoke(S0_2.a(S0_2.b(`$composer`)), `$composer`, 0)
        `$composer`.C(2058660585)
        val contentScale = l0.f_2.a.e()
        val companion = k_2.a_5
        // The icon is a fixed 40 units, with a 4-unit gap to the message below it.
        val iconModifier = n0_2.w(companion, G0.i_2.n(40f))
        M_2.a(
            q0.f_2.d(Images.empty, `$composer`, 0),
            "empty icon",
            iconModifier,
            null,
            contentScale,
            0.0f,
            null,
            `$composer`,
            25016,
            104,
        )
        q0_2.a(n0_2.i(companion, G0.i_2.n(4f)), `$composer`, 6)
        val message = h_2.a(Strings.emptyMessage, `$composer`, 0)
        val textStyle = TextStyles.resolve(Theme.typography(`$composer`, 0).body(), `$composer`, TextSpec.stable)
        D2_2.b(
            message, null, Theme.colors(`$composer`, 0).secondaryText(), 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, textStyle, `$composer`, 0, 0, 65530,
        )
        // These four calls match the C(...) and I() calls opened above; keep their count and order
        // in step with those calls.
        `$composer`.T()
        `$composer`.w()
        `$composer`.T()
        `$composer`.T()
    }
    val scope = `$composer`.m()
    if (scope != null) {
        // This copy is what the restart lambda sees, not any later reassignment.
        val restartModifier = localModifier
        scope.a { nextComposer, changed1 ->
            emptyStateInternal(restartModifier, changed, defaults, nextComposer, changed1)
        }
    }
}

private fun emptyStateInternal(modifier: k_2?, changed: Int, defaults: Int, composer: l_2, changed1: Int): Unit {
    // The or 1 sets bit 0 of changed; defaults passes through unchanged, so bit 0 there still
    // selects k_2.a_5.
    content(modifier, composer, G0_2.a(changed or 1), defaults)
    return Unit
}
