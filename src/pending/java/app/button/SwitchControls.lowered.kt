/*
 * Draws three badge controls by calling the Composer directly. Each method folds the caller's
 * changed0 and its own composer.changed checks into a `dirty` mask. It skips the body when every
 * slot reads as unchanged and the composer allows skipping; otherwise it builds a BadgeState and
 * hands it to PushBadgeDrawer.showPushBadge. The methods differ only in the BadgeState they build
 * and in ToggleRow's extra count slot. Each registers a restart lambda that reruns it with bit 0
 * of changed0 set.
 */
package app.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Controls that draw a badge through [PushBadgeDrawer]: SwitchContent,
 * CheckContent and ToggleRow.
 *
 * Bits of `defaults` mark parameters left at their default value; the group
 * is skipped when none of the tracked parameters changed.
 */
object SwitchControls {

    fun SwitchContent(
        modifier: Modifier?,
        checked:  Boolean,
        composer: Composer,
        changed0: Int,
        defaults: Int,
    ) {
        var modifier = modifier
        var dirty: Int
        val il = composer.startRestartGroup(220903655)
        val defaultModifier = defaults and 0b1
        // The modifier slot is bits 1-3. A defaulted modifier gets the constant 0b0110. A slot the
        // caller left at zero is settled by comparing with the stored value, giving 0b0100 when it
        // differs and 0b0010 when equal. A nonzero caller slot is taken as is.
        if (defaultModifier != 0) {
            dirty = changed0 or 0b0110
        } else if (changed0 and 0b1110 == 0) {
            dirty = (if (il.changed(modifier)) 0b0100 else 0b0010) or changed0
        } else {
            dirty = changed0
        }
        // checked uses bits 4-6 with the same scheme shifted left by 3: 0b0011_0000 when
        // defaulted, and 0b0010_0000 or 0b0001_0000 after a comparison.
        if (defaults and 0b0010 != 0) {
            dirty = dirty or 0b0011_0000
        } else if (changed0 and 0b0111_0000 == 0) {
            dirty = dirty or if (il.changed(checked)) 0b0010_0000 else 0b0001_0000
        }
        // The mask tests the force bit 0 plus bits 1, 3, 4 and 6. Example: a defaulted modifier
        // (0b0110) and an equal checked (0b0001_0000) give dirty 0b0001_0110, which masks to
        // 0b0001_0010, so the body is skipped. A changed checked (0b0020-style 0b0010_0000) clears
        // bit 4 and redraws. A restart through updateScope sets bit 0, which also forces the draw.
        if (dirty and 0b0101_1011 == 0b0001_0010 && il.skipping) {
            il.skipToGroupEnd()
        } else {
            if (defaultModifier != 0) modifier = Modifier
            // Only the modifier slot is forwarded. The badge slot stays zero, and a new BadgeState
            // is built on every run that reaches this branch.
            PushBadgeDrawer.showPushBadge(modifier, BadgeState.Dot(checked), il, dirty and 0b1110, 0)
        }
        il.endRestartGroup()?.updateScope { composer, _ ->
            SwitchControls.SwitchContent(modifier, checked, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }

    /**
     * Runs the same steps as SwitchContent, with BadgeState.New in place of Dot.
     */
    fun CheckContent(
        modifier: Modifier?,
        checked:  Boolean,
        composer: Composer,
        changed0: Int,
        defaults: Int,
    ) {
        var modifier = modifier
        var dirty: Int
        val il = composer.startRestartGroup(387259440)
        val defaultModifier = defaults and 0b1
        if (defaultModifier != 0) {
            dirty = changed0 or 0b0110
        } else if (changed0 and 0b1110 == 0) {
            dirty = (if (il.changed(modifier)) 0b0100 else 0b0010) or changed0
        } else {
            dirty = changed0
        }
        if (defaults and 0b0010 != 0) {
            dirty = dirty or 0b0011_0000
        } else if (changed0 and 0b0111_0000 == 0) {
            dirty = dirty or if (il.changed(checked)) 0b0010_0000 else 0b0001_0000
        }
        if (dirty and 0b0101_1011 == 0b0001_0010 && il.skipping) {
            il.skipToGroupEnd()
        } else {
            if (defaultModifier != 0) modifier = Modifier
            PushBadgeDrawer.showPushBadge(modifier, BadgeState.New(checked), il, dirty and 0b1110, 0)
        }
        il.endRestartGroup()?.updateScope { composer, _ ->
            SwitchControls.CheckContent(modifier, checked, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }

    fun ToggleRow(
        modifier: Modifier?,
        checked:  Boolean,
        count:    Int,
        composer: Composer,
        changed0: Int,
        defaults: Int,
    ) {
        var modifier = modifier
        var dirty: Int
        val il = composer.startRestartGroup(-355917778)
        val defaultModifier = defaults and 0b1
        if (defaultModifier != 0) {
            dirty = changed0 or 0b0110
        } else if (changed0 and 0b1110 == 0) {
            dirty = (if (il.changed(modifier)) 0b0100 else 0b0010) or changed0
        } else {
            dirty = changed0
        }
        if (defaults and 0b0010 != 0) {
            dirty = dirty or 0b0011_0000
        } else if (changed0 and 0b0111_0000 == 0) {
            dirty = dirty or if (il.changed(checked)) 0b0010_0000 else 0b0001_0000
        }
        // count takes bits 7-9. A defaulted count gets 0b0001_1000_0000. Otherwise, a zero caller
        // slot becomes 256 when count differs from the stored value and 128 when equal.
        if (defaults and 0b0100 != 0) {
            dirty = dirty or 0b0001_1000_0000
        } else if (changed0 and 0b0011_1000_0000 == 0) {
            dirty = dirty or if (il.changed(count)) 256 else 128
        }
        // The mask adds bits 7 and 9 to the earlier test. With all three slots unchanged, for
        // example 0b0001_0110 plus 128, dirty is 0b1001_0110, which masks to 0b1001_0010, so the
        // body is skipped.
        if (dirty and 0b0010_1101_1011 == 0b1001_0010 && il.skipping) {
            il.skipToGroupEnd()
        } else {
            if (defaultModifier != 0) modifier = Modifier
            PushBadgeDrawer.showPushBadge(modifier, BadgeState.Count(checked, count), il, dirty and 0b1110, 0)
        }
        il.endRestartGroup()?.updateScope { composer, _ ->
            SwitchControls.ToggleRow(modifier, checked, count, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }
}
