/*
 * Renders a report row by driving the composer directly: four nested layout nodes (an outer row, a
 * column, a row and a text column), with an icon image, two texts and an arrow image placed among
 * them. Each node is opened and closed by the same pattern of composer calls. The whole body runs
 * only when the check on changed and composer.k() allows it; otherwise composer.M() runs alone.
 * Shared locals tie the steps together: modifier is the base of every child modifier, uiNode
 * supplies each node's factory and setters, arrangements, alignments and contentScales are read
 * once and reused, and paddingStartEnd feeds both image modifiers.
 */
package ui.search

import G0.i_2
import Q.c_2
import androidx.compose.foundation.M_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.k0_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.foundation.layout.m0_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.material3.D2_2
import androidx.compose.runtime.S0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.k_2
import E0.u_2
import l0.G_2
import t0.I_2
import app.theme.ThemeColors
import app.pricing.SpacingDefaults

/**
 * Composable functions for the report row.
 */
internal object ReportComposables {

    /**
     * The body runs when (changed and 0x51) is not 16 or composer.k() is false. For example,
     * changed = 1 gives 1 and runs it, while changed = 16 gives 16 and leaves the choice to
     * composer.k().
     */
    private val reportLambda: (l0_2, l_2, Int) -> Unit = c_2.c(730472941, false) { _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val modifier = k_2.a_5
            val alignments = androidx.compose.ui.c_2.a

            // Outer row: report icon and a column
            val rowAlignment = alignments.i()
            // Opens the outer row. Each of the four nodes takes the same steps in this order:
            // composer.C with 693286680 for rows or -483455358 for columns, the policy, composer.C
            // with -1323940314, the hash and locals, the type check on composer.l(), composer.I(),
            // then node creation or reuse, the updater writes, the content call and composer.C
            // with 2058660585.
            composer.C(693286680)
            val arrangements = androidx.compose.foundation.layout.d_2.a
            val rowPolicy: G_2 = j0_2.a(arrangements.g(), rowAlignment, composer, 48)
            composer.C(-1323940314)
            val rowHash = j_2.a(composer, 0)
            val rowLocals: w_2 = composer.s()
            val uiNode = n0.g_2.m0
            val rowFactory = uiNode.a()
            val rowContent = l0.w_2.c(modifier)
            if (composer.l() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }
            composer.I()
            // composer.h receives the factory only when composer.g() is true; otherwise
            // composer.t() runs, and the factory read above goes unused.
            if (composer.g()) {
                composer.h(rowFactory)
            } else {
                composer.t()
            }
            val rowUpdater = y1_2.a(composer)
            y1_2.c(rowUpdater, rowPolicy, uiNode.e())
            y1_2.c(rowUpdater, rowLocals, uiNode.g())
            val rowSetHash = uiNode.b()
            // The hash goes through u and y only when the updater's g() is true or its D() differs
            // from rowHash. When g() is false and D() already equals rowHash, both calls are
            // skipped.
            if (rowUpdater.g() || rowUpdater.D() != rowHash) {
                rowUpdater.u(rowHash)
                rowUpdater.y(rowHash, rowSetHash)
            }
            rowContent.invoke(S0_2.a(S0_2.b(composer)), composer, 0)
            composer.C(2058660585)
            // rowScope is taken inside the outer row, but it is used further down, in the text
            // column's weight call with 1.0f.
            val rowScope = m0_2.a
            // This 16f is the first numeric value in the icon's Z_2.k call and both values in
            // arrowModifier, so changing it alters the icon's and the arrow's modifier chains
            // together.
            val paddingStartEnd = 16f
            val iconModifier = n0_2.r(Z_2.k(modifier, i_2.n(paddingStartEnd), 0.0f, 2, null), i_2.n(32f))
            val contentScales = l0.f_2.a
            val iconScale = contentScales.e()
            M_2.a(
                q0.f_2.d(2131231622, composer, 0),
                "place report icon",
                iconModifier,
                null,
                iconScale,
                0.0f,
                null,
                composer,
                25016,
                104
            )

            // Column holding the text row
            composer.C(-483455358)
            // This column differs from the text column below in three ways: arrangement h()
            // against b(), the last argument 0 against 6, and a bare modifier.
            val columnPolicy: G_2 = androidx.compose.foundation.layout.q_2.a(arrangements.h(), alignments.k(), composer, 0)
            composer.C(-1323940314)
            val columnHash = j_2.a(composer, 0)
            val columnLocals: w_2 = composer.s()
            val columnFactory = uiNode.a()
            val columnContent = l0.w_2.c(modifier)
            if (composer.l() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }
            composer.I()
            if (composer.g()) {
                composer.h(columnFactory)
            } else {
                composer.t()
            }
            val columnUpdater = y1_2.a(composer)
            y1_2.c(columnUpdater, columnPolicy, uiNode.e())
            y1_2.c(columnUpdater, columnLocals, uiNode.g())
            val columnSetHash = uiNode.b()
            if (columnUpdater.g() || columnUpdater.D() != columnHash) {
                columnUpdater.u(columnHash)
                columnUpdater.y(columnHash, columnSetHash)
            }
            columnContent.invoke(S0_2.a(S0_2.b(composer)), composer, 0)
            composer.C(2058660585)
            val columnScope = androidx.compose.foundation.layout.t_2.a

            // Text row: weighted text column and arrow
            val infoRowAlignment = alignments.i()
            // The text row repeats the outer row's opening with the same key, arrangement g(),
            // alignment i() and 48; only the local names differ.
            composer.C(693286680)
            val infoRowPolicy: G_2 = j0_2.a(arrangements.g(), infoRowAlignment, composer, 48)
            composer.C(-1323940314)
            val infoRowHash = j_2.a(composer, 0)
            val infoRowLocals: w_2 = composer.s()
            val infoRowFactory = uiNode.a()
            val infoRowContent = l0.w_2.c(modifier)
            if (composer.l() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }
            composer.I()
            if (composer.g()) {
                composer.h(infoRowFactory)
            } else {
                composer.t()
            }
            val infoRowUpdater = y1_2.a(composer)
            y1_2.c(infoRowUpdater, infoRowPolicy, uiNode.e())
            y1_2.c(infoRowUpdater, infoRowLocals, uiNode.g())
            val infoRowSetHash = uiNode.b()
            if (infoRowUpdater.g() || infoRowUpdater.D() != infoRowHash) {
                infoRowUpdater.u(infoRowHash)
                infoRowUpdater.y(infoRowHash, infoRowSetHash)
            }
            infoRowContent.invoke(S0_2.a(S0_2.b(composer)), composer, 0)
            composer.C(2058660585)

            // Text column: weight 1, min height 70dp, vertical padding 12dp, centered vertically
            val textColumnModifier = Z_2.k(
                n0_2.k(k0_2.a(rowScope, modifier, 1.0f, false, 2, null), i_2.n(70f), 0.0f, 2, null),
                0.0f,
                i_2.n(12f),
                1,
                null
            )
            val textArrangement = arrangements.b()
            composer.C(-483455358)
            val textColumnPolicy: G_2 = androidx.compose.foundation.layout.q_2.a(textArrangement, alignments.k(), composer, 6)
            composer.C(-1323940314)
            val textColumnHash = j_2.a(composer, 0)
            val textColumnLocals: w_2 = composer.s()
            val textColumnFactory = uiNode.a()
            // This is the only content lambda built from a non-bare modifier; the other three
            // nodes pass modifier unchanged.
            val textColumnContent = l0.w_2.c(textColumnModifier)
            if (composer.l() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }
            composer.I()
            if (composer.g()) {
                composer.h(textColumnFactory)
            } else {
                composer.t()
            }
            val textColumnUpdater = y1_2.a(composer)
            y1_2.c(textColumnUpdater, textColumnPolicy, uiNode.e())
            y1_2.c(textColumnUpdater, textColumnLocals, uiNode.g())
            val textColumnSetHash = uiNode.b()
            if (textColumnUpdater.g() || textColumnUpdater.D() != textColumnHash) {
                textColumnUpdater.u(textColumnHash)
                textColumnUpdater.y(textColumnHash, textColumnSetHash)
            }
            textColumnContent.invoke(S0_2.a(S0_2.b(composer)), composer, 0)
            composer.C(2058660585)

            val reportTitle = q0.h_2.a(2131822757, composer, 0)
            val titleTextColor = ThemeColors.gray700
            val titleFontSize = SpacingDefaults.dpToSp(i_2.n(14f), composer, 6)
            // The title and description styles share colour, 14 and 20 through
            // SpacingDefaults.dpToSp, and the 16646136 argument. Their only difference is the font
            // value, f() here and i() for the description.
            val titleFontFamily = y0.q_2.b.f()
            val titleLineHeight = SpacingDefaults.dpToSp(i_2.n(20f), composer, 6)
            val titleTextStyle = I_2(
                titleTextColor,
                titleFontSize,
                titleFontFamily,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                titleLineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
                16646136,
                null
            )
            // alignment is read once and passed to both text calls. Those calls also share 2, 3120
            // and 55294, so they differ only in string and style.
            val alignment = u_2.a.b()
            D2_2.b(
                reportTitle,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                alignment,
                false,
                2,
                0,
                null,
                titleTextStyle,
                composer,
                0,
                3120,
                55294
            )
            // Between the two texts sits q0_2.a, given 4f applied to the bare modifier.
            q0_2.a(n0_2.i(modifier, i_2.n(4f)), composer, 6)

            val reportSubTitle = q0.h_2.a(2131821223, composer, 0)
            val descTextColor = ThemeColors.gray700
            val descFontSize = SpacingDefaults.dpToSp(i_2.n(14f), composer, 6)
            val descFontFamily = y0.q_2.b.i()
            val descLineHeight = SpacingDefaults.dpToSp(i_2.n(20f), composer, 6)
            val descTextStyle = I_2(
                descTextColor,
                descFontSize,
                descFontFamily,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                descLineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
                16646136,
                null
            )
            D2_2.b(
                reportSubTitle,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                alignment,
                false,
                2,
                0,
                null,
                descTextStyle,
                composer,
                0,
                3120,
                55294
            )
            // End of the text column
            composer.T()
            // Closes the text column first, as the innermost node. Each opening calls composer.C
            // three times and composer.I once, and each closing calls composer.T three times and
            // composer.w once. The four closings therefore mirror the four openings in reverse
            // order.
            composer.w()
            composer.T()
            composer.T()

            val arrowModifier = n0_2.r(Z_2.k(modifier, i_2.n(paddingStartEnd), 0.0f, 2, null), i_2.n(paddingStartEnd))
            val arrowScale = contentScales.e()
            // The arrow is emitted after the text column closes, so it becomes the text row's
            // second child.
            M_2.a(
                q0.f_2.d(2131230985, composer, 0),
                "arrow image",
                arrowModifier,
                null,
                arrowScale,
                0.0f,
                null,
                composer,
                25016,
                104
            )
            // End of the text row
            composer.T()
            // Closes the text row after its two children, the text column and the arrow.
            composer.w()
            composer.T()
            composer.T()
            // End of the column
            composer.T()
            // Closes the column, whose only child is the text row.
            composer.w()
            composer.T()
            composer.T()
            // End of the outer row
            composer.T()
            // Closes the outer row, the last node, which holds the icon and the column.
            composer.w()
            composer.T()
            composer.T()
        } else {
            // On this path no node, text or image is emitted; only composer.M() is called.
            composer.M()
        }
    }

    /**
     * Report button content:
     * - Icon on the left
     * - Column with a row of two text lines and an arrow on the right
     */
    val report: (l0_2, l_2, Int) -> Unit
        get() = reportLambda

}
