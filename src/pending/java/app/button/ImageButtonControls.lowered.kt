/*
 * Renders the two image buttons by calling the Composer directly. Each method opens a restart
 * group and swaps parameters flagged in `defaults` for their default values. It then forwards a
 * changed mask to IconBadgeButton or IconToggleButton and registers a lambda that reruns the same
 * method with the resolved arguments. Neither method has a skip path, so every run reaches the
 * drawer. A defaulted state is stored in the composition, so one ScreenState lasts across
 * recompositions at the same call site.
 */
package app.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import painting.PlaceAddContent
import state.ScreenState
import state.StateHolderFactory

/**
 * Image buttons drawn through [IconBadgeButton] and [IconToggleButton].
 *
 * Bits of `defaults` mark parameters left at their default value.
 */
object ImageButtonControls {

    /**
     * Bits of `defaults` follow parameter order: bit 0 is modifier, bit 1 state, bit 4 badge, bit
     * 5 enabled and bit 6 visible. painter, tint and onClick have no default bit, so they are
     * always taken as passed.
     */
    fun ImageButton(
        modifier: Modifier?,
        state:    ScreenState?,
        painter:  PlaceAddContent,
        tint:     Long,
        badge:    BadgeState?,
        enabled:  Boolean,
        visible:  Boolean,
        onClick:  () -> Unit,
        composer: Composer,
        changed0: Int,
        defaults: Int,
    ) {
        val il = composer.startRestartGroup(101826050)
        var modifier = modifier
        if (defaults and 0b1 != 0) modifier = Modifier

        // A default state is created once and remembered across recompositions.
        val state = if (defaults and 0b0010 != 0) {
            // The replaceable group keeps the remembered slot at a fixed place in the composition.
            // rememberedValue returns Composer.Empty until something is stored, so the factory
            // runs on the first pass and later passes reuse the stored holder.
            il.startReplaceableGroup(1096231044)
            var remembered = il.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = StateHolderFactory.create()
                il.updateRememberedValue(remembered)
            }
            val currentState = remembered as ScreenState?
            il.endReplaceableGroup()
            currentState
        } else state

        val badge = if (defaults and 0b0001_0000 != 0) null else badge

        var enabled = enabled
        if (defaults and 0b0010_0000 != 0) enabled = true

        var visible = visible
        if (defaults and 0b0100_0000 != 0) visible = true

        // Each 3-bit slot of changed0 is passed through unchanged except the painter slot (bits
        // 7-9), which is replaced by a constant bit, and the force bit 0, which is dropped. For
        // example, changed0 = 0b0110 keeps only the modifier slot and yields 0b0010_0000_0110.
        IconBadgeButton(
            modifier, state, painter, tint, badge, enabled, visible, onClick, il,
            (changed0 and 0b1110) or 0b0010_0000_0000 or
                (changed0 and 0b0111_0000) or (changed0 and 0b0001_1100_0000_0000) or
                (changed0 and 0b1110_0000_0000_0000) or (changed0 and 0b0111_0000_0000_0000_0000) or
                (changed0 and 0b0011_1000_0000_0000_0000_0000) or
                (changed0 and 0b0001_1100_0000_0000_0000_0000_0000), 0
        )

        // endRestartGroup returns null when the group holds no recompose scope, and then no lambda
        // is kept. Otherwise the lambda sets bit 0 of changed0 and reuses the same `defaults`, so
        // the remembered state is looked up again rather than recreated.
        il.endRestartGroup()?.updateScope { composer, _ ->
            ImageButtonControls.ImageButton(modifier, state, painter, tint, badge, enabled, visible, onClick, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }

    /**
     * Follows the same flow without tint and badge. Here bit 4 of `defaults` is visible, and
     * enabled has no default bit, so the value passed in is always used.
     */
    fun ImageButtonSimple(
        modifier: Modifier?,
        state:    ScreenState?,
        painter:  PlaceAddContent,
        enabled:  Boolean,
        visible:  Boolean,
        onClick:  () -> Unit,
        composer: Composer,
        changed0: Int,
        defaults: Int,
    ) {
        val il = composer.startRestartGroup(810949404)
        var modifier = modifier
        if (defaults and 0b1 != 0) modifier = Modifier

        // A default state is created once and remembered across recompositions.
        val state = if (defaults and 0b0010 != 0) {
            il.startReplaceableGroup(726718620)
            var remembered = il.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = StateHolderFactory.create()
                il.updateRememberedValue(remembered)
            }
            val currentState = remembered as ScreenState?
            il.endReplaceableGroup()
            currentState
        } else state

        var visible = visible
        if (defaults and 0b0001_0000 != 0) visible = true

        IconToggleButton(
            modifier, state, painter, enabled, visible, onClick, il,
            (changed0 and 0b1110) or 0b0010_0000_0000 or
                (changed0 and 0b0111_0000) or (changed0 and 0b0001_1100_0000_0000) or
                (changed0 and 0b1110_0000_0000_0000) or (changed0 and 0b0111_0000_0000_0000_0000), 0
        )

        il.endRestartGroup()?.updateScope { composer, _ ->
            ImageButtonControls.ImageButtonSimple(modifier, state, painter, enabled, visible, onClick, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }
}
