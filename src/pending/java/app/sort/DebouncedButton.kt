package app.sort

import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.material3.B_2
import androidx.compose.runtime.G0_2
import androidx.compose.runtime.K_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q0_2
import androidx.compose.ui.k_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.ThemeColors

/**
 * Debounced button with double-tap prevention and coroutine scope
 */
fun button(onClicked: () -> Unit, composer: l_2, changed: Int) {
    val `$composer` = composer.j(-1645108281)
    // 0xE covers bits 1-3, onClicked's slot; when it is clear, F(onClicked) decides between 4 and
    // 2.
    val `$dirty` = if ((changed and 0xE) == 0) changed or (if (`$composer`.F(onClicked)) 4 else 2) else changed
    if ((`$dirty` and 0xB) == 2 && `$composer`.k()) {
        `$composer`.M()
    } else {
        `$composer`.C(1986189648)
        var rememberedValue = `$composer`.D()
        if (rememberedValue === l_2.a.a()) {
            // This starts at 0L, so the first tap is always accepted.
            rememberedValue = j1_2.j(0L, null, 2, null)
            `$composer`.u(rememberedValue)
        }
        val mutableLongState = rememberedValue as q0_2<Long>
        `$composer`.T()
        `$composer`.C(773894976)
        `$composer`.C(-492369756)
        rememberedValue = `$composer`.D()
        if (rememberedValue === l_2.a.a()) {
            // The scope is created once and stored, so every tap launches into the same scope.
            val `$this$run` = K_2.j(EmptyCoroutineContext, `$composer`)
            val targetState = androidx.compose.runtime.z_2(`$this$run`)
            `$composer`.u(targetState)
            rememberedValue = targetState
        }
        `$composer`.T()
        val coroutineScope = (rememberedValue as androidx.compose.runtime.z_2).a()
        `$composer`.T()
        B_2.a(
            {
                handleClick(mutableLongState, coroutineScope, onClicked)
            },
            n0_2.y(
                k_2.a_5, G0.i_2.n(
                    40f
                ),
                0.0f,
                2,
                null
            ),
            false,
            null,
            androidx.compose.material3.z_2.a.b(
                ThemeColors.buttonContainer(),
                0L,
                ThemeColors.buttonContainer(),
                0L,
                `$composer`,
                (androidx.compose.material3.z_2.o shl 12),
                10
            ),
            null,
            null,
            Z_2.a(G0.i_2.n(0f)),
            null,
            SortIconHolder.sortIcon,
            `$composer`,
            817889328,
            364
        )
    }
    val scope = `$composer`.m()
    scope?.a { nextComposer, changed1 -> buttonInternal(onClicked, nextComposer, changed, changed1) }
}

// Ignores clicks that come less than 600 ms after the last accepted one; onClicked runs on the main dispatcher.
private fun handleClick(lastClickTimestamp: q0_2<Long>, coroutineScope: CoroutineScope, onClicked: () -> Unit) {
    val curTs = System.currentTimeMillis()
    // Example: the last accepted tap was at 10,000; a tap at 10,599 is dropped, and one at 10,600
    // runs. Dropped taps do not move the window.
    if (curTs - lastClickTimestamp.getValue_2() >= 600L) {
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                onClicked()
            }
        }
        // This is set as soon as the launch is made, without waiting for onClicked, so a second
        // tap within 600 ms is dropped even while onClicked is pending.
        lastClickTimestamp.setValue(curTs)
    }
}

private fun buttonInternal(onClicked: () -> Unit, composer: l_2, changed: Int, changed1: Int): Unit {
    // The or 1 sets bit 0 of changed; changed1 is not used.
    button(onClicked, composer, G0_2.a(changed or 1))
}
