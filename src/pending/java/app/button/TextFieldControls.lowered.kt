/*
 * Draws two text chips by calling the Composer directly. Each method folds changed0 and its own
 * composer.changed checks into `dirty`, may skip, and otherwise calls
 * PushBadgeDrawer.showLabelChip with a fixed size: Compact for TextContent and Expanded for
 * TextFieldContent. label is never compared with a stored value, so any call that passes a label
 * runs the body; only a defaulted label allows a skip. The restart lambda reruns the method with
 * the resolved values and the same `defaults`.
 */
package app.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import theme.ColorKt

/**
 * Text controls drawn through [PushBadgeDrawer.showLabelChip]:
 * TextContent and TextFieldContent.
 *
 * Bits of `defaults` mark parameters left at their default value; the group
 * is only skipped when the untracked label was left at its default.
 */
object TextFieldControls {

    /**
     * Default bits: bit 0 is modifier, bit 1 spacing, bit 2 text and bit 3 label. Slots in
     * changed0 and dirty are bits 1-3, 4-6, 7-9 and 10-12 in the same order.
     */
    fun TextContent(
        modifier:    Modifier?,
        spacing:     Spacing?,
        text:        String,
        label:       TextLabel?,
        composer:    Composer,
        changed0:    Int,
        defaults:    Int,
    ) {
        var modifier = modifier
        var spacing = spacing
        var label = label
        // dirty starts as changed0, so a nonzero caller slot for modifier is kept without an else
        // branch.
        var dirty = changed0
        val il = composer.startRestartGroup(-966856801)
        val defaultModifier = defaults and 0b1
        if (defaultModifier != 0) {
            dirty = changed0 or 0b0110
        } else if (changed0 and 0b1110 == 0) {
            dirty = (if (il.changed(modifier)) 0b0100 else 0b0010) or changed0
        }
        val defaultSpacing = defaults and 0b0010
        if (defaultSpacing != 0) {
            dirty = dirty or 0b0011_0000
        } else if (changed0 and 0b0111_0000 == 0) {
            dirty = dirty or if (il.changed(spacing)) 0b0010_0000 else 0b0001_0000
        }
        if (defaults and 0b0100 != 0) {
            dirty = dirty or 0b0001_1000_0000
        } else if (changed0 and 0b0011_1000_0000 == 0) {
            dirty = dirty or if (il.changed(text)) 256 else 128
        }
        val defaultLabel = defaults and 0b1000
        if (defaultLabel != 0) {
            // A defaulted label sets only bit 10, the low bit of its slot. A passed label leaves
            // that slot exactly as the caller gave it.
            dirty = dirty or 0b0100_0000_0000
        }
        // The masked bits are 0, 1, 3, 4, 6, 7, 9, 10 and 12. Example: modifier defaulted
        // (0b0110), spacing equal (0b0001_0000), text equal (128) and label defaulted
        // (0b0100_0000_0000) give dirty 0b0100_1001_0110. That masks to 0b0100_1001_0010, so the
        // body is skipped.
        if (defaultLabel == 0b1000 && dirty and 0b0001_0110_1101_1011 == 0b0100_1001_0010 && il.skipping) {
            il.skipToGroupEnd()
        } else {
            // Defaults are applied only after the skip test, so a skipped run keeps the parameters
            // as passed. The restart lambda captures whatever values these variables hold, and
            // because `defaults` is reused, the flagged ones are resolved again on the rerun.
            if (defaultModifier != 0) modifier = Modifier
            if (defaultSpacing != 0) spacing = Spacing.Fixed
            if (defaultLabel != 0) label = null
            // The callee's changed0 keeps the modifier and spacing slots in place. The shift of 3
            // moves text from bits 7-9 to 10-12, because size takes the third slot. Bits 7 and 8
            // hold a constant for size, and bit 15 is also set. Example: dirty 0b0100_1001_0110
            // yields 0b1000_0101_1001_0110. The label slot of dirty is not forwarded.
            PushBadgeDrawer.showLabelChip(
                modifier        = modifier,
                spacing         = spacing,
                size            = Size2.Compact,
                text            = text,
                label           = label,
                colors          = null,
                secondaryColors = null,
                composer        = il,
                changed0        = 0b1000_0001_1000_0000 or (dirty and 0b1110) or (dirty and 0b0111_0000) or (dirty shl 3 and 0b0001_1100_0000_0000),
                changed1        = 0b0000_0000_0110_0000,
            )
        }
        il.endRestartGroup()?.updateScope { composer, _ ->
            TextFieldControls.TextContent(modifier, spacing, text, label, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }

    /**
     * Default bits extend TextContent's list with bit 4 for colors and bit 5 for secondaryColors.
     * Their dirty slots are bits 13-15 and 16-18, filled with the same constant, differ and equal
     * patterns shifted by 3 per slot.
     */
    fun TextFieldContent(
        modifier:       Modifier?,
        spacing:        Spacing?,
        text:           String,
        label:          TextLabel?,
        colors:         ColorKt?,
        secondaryColors: ColorKt?,
        composer:       Composer,
        changed0:       Int,
        defaults:       Int,
    ) {
        var modifier = modifier
        var spacing = spacing
        var label = label
        var colors = colors
        var secondaryColors = secondaryColors
        var dirty = changed0
        val il = composer.startRestartGroup(-93593954)
        val defaultModifier = defaults and 0b1
        if (defaultModifier != 0) {
            dirty = changed0 or 0b0110
        } else if (changed0 and 0b1110 == 0) {
            dirty = (if (il.changed(modifier)) 0b0100 else 0b0010) or changed0
        }
        val defaultSpacing = defaults and 0b0010
        if (defaultSpacing != 0) {
            dirty = dirty or 0b0011_0000
        } else if (changed0 and 0b0111_0000 == 0) {
            dirty = dirty or if (il.changed(spacing)) 0b0010_0000 else 0b0001_0000
        }
        if (defaults and 0b0100 != 0) {
            dirty = dirty or 0b0001_1000_0000
        } else if (changed0 and 0b0011_1000_0000 == 0) {
            dirty = dirty or if (il.changed(text)) 256 else 128
        }
        val defaultLabel = defaults and 0b1000
        if (defaultLabel != 0) {
            dirty = dirty or 0b0100_0000_0000
        }
        val defaultColors = defaults and 0b0001_0000
        if (defaultColors != 0) {
            dirty = dirty or 0b0110_0000_0000_0000
        } else if (changed0 and 0b1110_0000_0000_0000 == 0) {
            dirty = dirty or if (il.changed(colors)) 0b0100_0000_0000_0000 else 0b0010_0000_0000_0000
        }
        val defaultSecondaryColors = defaults and 0b0010_0000
        if (defaultSecondaryColors != 0) {
            dirty = dirty or 0b0011_0000_0000_0000_0000
        } else if (changed0 and 0b0111_0000_0000_0000_0000 == 0) {
            dirty = dirty or if (il.changed(secondaryColors)) 0b0010_0000_0000_0000_0000 else 0b0001_0000_0000_0000_0000
        }
        // The mask adds bits 13, 15, 16 and 18 to TextContent's test. With label defaulted and
        // every other slot equal or defaulted, dirty masks to 0b0001_0010_0100_1001_0010, the low
        // bit of each of the six slots.
        if (defaultLabel == 0b1000 && dirty and 0b0101_1011_0110_1101_1011 == 0b0001_0010_0100_1001_0010 && il.skipping) {
            il.skipToGroupEnd()
        } else {
            if (defaultModifier != 0) modifier = Modifier
            if (defaultSpacing != 0) spacing = Spacing.Fixed
            if (defaultLabel != 0) label = null
            if (defaultColors != 0) colors = null
            if (defaultSecondaryColors != 0) secondaryColors = null
            // The shift of 3 also moves colors to bits 16-18 and secondaryColors to bits 19-21.
            // The label slot is again dropped, and changed1 is zero here where TextContent passes
            // 0b0110_0000.
            PushBadgeDrawer.showLabelChip(
                modifier        = modifier,
                spacing         = spacing,
                size            = Size2.Expanded,
                text            = text,
                label           = label,
                colors          = colors,
                secondaryColors = secondaryColors,
                composer        = il,
                changed0        = 0b1000_0001_1000_0000 or (dirty and 0b1110) or (dirty and 0b0111_0000) or (dirty shl 3 and 0b0001_1100_0000_0000) or (dirty shl 3 and 0b0111_0000_0000_0000_0000) or (dirty shl 3 and 0b0011_1000_0000_0000_0000_0000),
                changed1        = 0,
            )
        }
        il.endRestartGroup()?.updateScope { composer, _ ->
            TextFieldControls.TextFieldContent(modifier, spacing, text, label, colors, secondaryColors, composer, updateChangedFlags(changed0 or 1), defaults)
        }
    }
}
