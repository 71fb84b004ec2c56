/*
 * Emits a product loading card by calling a composer directly. Seven nested node blocks, numbered
 * by their measurePolicy, keyHash and materializer locals, each go through one fixed sequence of
 * calls, and the texts and spacers are placed between them. Modifiers are built first as plain
 * values from baseModifier and enter a block only through its materializer, so the card's look
 * changes in the modifier chains, not in the repeated sequences. Each opened block is later
 * matched by one closing group of T, w, T, T calls. After the body, a lambda is registered through
 * m() so the function can be entered again through renderProductItem.
 */
package app.booking2

import E0.u_2
import G0.i_2
import Z.t0_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.k0_2
import androidx.compose.foundation.layout.m0_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.material3.D2_2
import androidx.compose.runtime.G0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.S0_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.h_2

// Placeholder card for a product, drawn with shimmering blocks while content loads.
fun ProductItem(composer: l_2, changed: Int) {
    // restartComposer comes from j with a fixed key and is the composer for every later call,
    // including the registration at the end.
    val restartComposer = composer.j(-181779413)
    // Only when changed is 0 and k() returns true does the function call M() and skip the whole
    // card. Any nonzero changed goes to the else branch whatever k() returns.
    if (changed == 0 && restartComposer.k()) {
        restartComposer.M()
    } else {
        // baseModifier starts every modifier chain below, so the chains share no steps with one
        // another.
        val baseModifier = androidx.compose.ui.k_2.a_5
        // spacing4 serves both the card's outer spacing step and the 4 spacer after the title.
        val spacing4 = 4f
        // The card chain is built inside out. Z_2.i adds the spacing4 step to baseModifier, then
        // k_2.g takes that with a width of 1 and the resource colour 2131099910, which is read
        // through q0.c_2.a with restartComposer.
        val borderedModifier = androidx.compose.foundation.k_2.g(
                    androidx.compose.foundation.layout.Z_2.i(baseModifier, i_2.n(spacing4)),
                    i_2.n(1f),
                    q0.c_2.a(2131099910, restartComposer, 0),
                    null,
                    4,
                    null
                )
        // palette is read once. Its h() fills both the card and the icon block, and its f()
        // colours every text style.
        val palette = t0_2.b
        // The fill with a 6 corner shape comes after the border, and n0_2.i with 80 is the last
        // step. sizedModifier reaches the first block only through materializer1.
        val sizedModifier = n0_2.i(
                    androidx.compose.foundation.f_2.c(
                        borderedModifier,
                        palette.h(),
                        z.g_2.c(i_2.n(6f))
                    ),
                    i_2.n(80f)
                )
        // First node block. The key 733328855 appears only here, before the single j_2.g measure
        // policy built from alignment.o() and false.
        restartComposer.C(733328855)
        val alignment = androidx.compose.ui.c_2.a
        val measurePolicy1 = j_2.g(alignment.o(), false, restartComposer, 0)
        restartComposer.C(-1323940314)
        // Each block reads its own keyHash and localMap right after the -1323940314 key and before
        // its node factory and materializer. The same four locals are rebuilt with new numbers in
        // every block.
        val keyHash1 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap1 = restartComposer.s()
        // composeNode is read once and reused: a() gives each block's createNode, e() and g() go
        // with the measure policy and local map, and b() gives the content function.
        val composeNode = n0.g_2.m0
        val createNode1 = composeNode.a()
        val materializer1 = l0.w_2.c(sizedModifier)
        // When l() is not an androidx.compose.runtime.f_2, j_2.c() is called before the block goes
        // on. The same check opens every block.
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        // After I(), g() chooses between h with this block's createNode and t(), so only one of
        // the two runs for a block.
        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode1)
        } else {
            restartComposer.t()
        }

        // The measure policy and local map are passed through y1_2.c with composeNode.e() and
        // composeNode.g(), in this order in every block.
        val nodeComposer1 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer1, measurePolicy1, composeNode.e())
        y1_2.c(nodeComposer1, localMap1, composeNode.g())
        val setContentFn1 = composeNode.b()
        // u and y run with keyHash1 only when g() is true or D() differs from keyHash1. When
        // neither holds, the content function is not passed again.
        if (nodeComposer1.g() || nodeComposer1.D() != keyHash1) {
            nodeComposer1.u(keyHash1)
            nodeComposer1.y(keyHash1, setContentFn1)
        }

        // materializer1 carries sizedModifier into the block. The following C(2058660585) is the
        // last opening call before the block's children.
        materializer1.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        val boxScope = m_2.a
        // spacing8 is the inner padding here and is reused for the gap before the last column.
        val spacing8 = 8f
        val innerModifier = androidx.compose.foundation.layout.Z_2.i(baseModifier, i_2.n(spacing8))
        val centerAlignment = alignment.i()
        // Second node block. The key 693286680 precedes every j0_2.a policy: here and in the block
        // of measurePolicy4 with centerAlignment and flag 48, and in the blocks of measurePolicy6
        // and 7 with alignment.l() and flag 0.
        restartComposer.C(693286680)
        val arrangement = d_2.a
        val measurePolicy2 = j0_2.a(arrangement.g(), centerAlignment, restartComposer, 48)
        restartComposer.C(-1323940314)
        val keyHash2 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap2 = restartComposer.s()
        val createNode2 = composeNode.a()
        val materializer2 = l0.w_2.c(innerModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode2)
        } else {
            restartComposer.t()
        }

        val nodeComposer2 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer2, measurePolicy2, composeNode.e())
        y1_2.c(nodeComposer2, localMap2, composeNode.g())
        val setContentFn2 = composeNode.b()
        if (nodeComposer2.g() || nodeComposer2.D() != keyHash2) {
            nodeComposer2.u(keyHash2)
            nodeComposer2.y(keyHash2, setContentFn2)
        }

        materializer2.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        val rowScope = m0_2.a
        // Icon block: an empty text whose size comes only from n0_2.r with 32. Its fill uses
        // palette.h() and a 20 corner shape, and shimmer receives the finished chain.
        D2_2.b(
                    "",
                    shimmer(
                        androidx.compose.foundation.f_2.c(
                            n0_2.r(
                                baseModifier,
                                i_2.n(32f)
                            ),
                            palette.h(),
                            z.g_2.c(i_2.n(20f))
                        )
                    ),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    restartComposer,
                    6,
                    0,
                    131068
                )
        // The 13 gap uses n0_2.w, as does the spacing8 gap later. The 4 and 2 spacers use n0_2.i,
        // the same call that sets the card's 80.
        q0_2.a(
                    n0_2.w(
                        baseModifier,
                        i_2.n(13f)
                    ),
                    restartComposer,
                    6
                )
        // weightModifier gives the block of measurePolicy3 the weight 1.0 from rowScope through
        // k0_2.a. The block of measurePolicy5 gets no weight and uses baseModifier as it is.
        val weightModifier = k0_2.a(rowScope, baseModifier, 1.0f, false, 2, null)
        // Third node block, opened with -483455358. That key precedes both q_2.a policies, each
        // built from arrangement.h() and alignment.k().
        restartComposer.C(-483455358)
        val measurePolicy3 = androidx.compose.foundation.layout.q_2.a(arrangement.h(), alignment.k(), restartComposer, 0)
        restartComposer.C(-1323940314)
        val keyHash3 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap3 = restartComposer.s()
        val createNode3 = composeNode.a()
        val materializer3 = l0.w_2.c(weightModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode3)
        } else {
            restartComposer.t()
        }

        val nodeComposer3 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer3, measurePolicy3, composeNode.e())
        y1_2.c(nodeComposer3, localMap3, composeNode.g())
        val setContentFn3 = composeNode.b()
        if (nodeComposer3.g() || nodeComposer3.D() != keyHash3) {
            nodeComposer3.u(keyHash3)
            nodeComposer3.y(keyHash3, setContentFn3)
        }

        materializer3.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        val columnScope = androidx.compose.foundation.layout.t_2.a
        val centerAlignment2 = alignment.i()
        // fillWidthModifier is n0_2.h on baseModifier with 0.0f, 1 and null. The fourth block gets
        // it through materializer4.
        val fillWidthModifier = n0_2.h(baseModifier, 0.0f, 1, null)
        restartComposer.C(693286680)
        val measurePolicy4 = j0_2.a(arrangement.g(), centerAlignment2, restartComposer, 48)
        restartComposer.C(-1323940314)
        val keyHash4 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap4 = restartComposer.s()
        val createNode4 = composeNode.a()
        val materializer4 = l0.w_2.c(fillWidthModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode4)
        } else {
            restartComposer.t()
        }

        val nodeComposer4 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer4, measurePolicy4, composeNode.e())
        y1_2.c(nodeComposer4, localMap4, composeNode.g())
        val setContentFn4 = composeNode.b()
        if (nodeComposer4.g() || nodeComposer4.D() != keyHash4) {
            nodeComposer4.u(keyHash4)
            nodeComposer4.y(keyHash4, setContentFn4)
        }

        materializer4.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        // The title's modifier takes the weight 1.0 through rowScope.a before shimmer wraps it, so
        // the weight step comes first in its chain.
        val titleModifier = shimmer(rowScope.a(baseModifier, 1.0f, false))
        val spacing16 = 16f
        val spacing14 = 14f
        // fontConfig supplies the weight arguments: i() for the 14 title, the 14 main text and the
        // 10 discount, and f() for the two 10 descriptions.
        val fontConfig = y0.q_2.b
        // All five t0.I_2 calls share one argument shape and differ in only three slots: the size,
        // the weight and the second C8.c_2.h value. Traced: title 14, i(), 16; sub-description 10,
        // f(), 12; description 10, f(), 12; main text 14, i(), 16; discount 10, i(), 12. Each size
        // goes through i_2.n and then C8.c_2.h with restartComposer and 6.
        D2_2.b(
                    "product name",
                    titleModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    t0.I_2(
                        palette.f(),
                        C8.c_2.h(i_2.n(spacing14), restartComposer, 6),
                        fontConfig.i(),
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
                        C8.c_2.h(i_2.n(spacing16), restartComposer, 6),
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16646136,
                        null
                    ),
                    restartComposer,
                    6,
                    0,
                    65532
                )
        // Closing group for the block of measurePolicy4. After it, the spacer and the two
        // description texts are emitted inside the block of measurePolicy3.
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        // The 4 spacer goes through n0_2.i and shares spacing4 with the card's outer spacing.
        q0_2.a(
                    n0_2.i(
                        baseModifier,
                        i_2.n(spacing4)
                    ),
                    restartComposer,
                    6
                )
        // The sub-description chain has only the shimmer step over baseModifier, with no weight or
        // width step.
        val subDescriptionModifier = shimmer(baseModifier)
        val spacing10 = 10f
        val spacing12 = 12f
        D2_2.b(
                    "subDescriptionsubDetionsubDescription",
                    subDescriptionModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    t0.I_2(
                        palette.f(),
                        C8.c_2.h(i_2.n(spacing10), restartComposer, 6),
                        fontConfig.f(),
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
                        C8.c_2.h(i_2.n(spacing12), restartComposer, 6),
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16646136,
                        null
                    ),
                    restartComposer,
                    6,
                    0,
                    65532
                )
        // spacing2 also serves the spacer between the two right-hand texts.
        val spacing2 = 2f
        q0_2.a(
                    n0_2.i(
                        baseModifier,
                        i_2.n(spacing2)
                    ),
                    restartComposer,
                    6
                )
        val descriptionModifier = shimmer(baseModifier)
        // descriptionStyle holds the same arguments as the sub-description style but is built
        // before the call rather than inline.
        val descriptionStyle = t0.I_2(
                    palette.f(),
                    C8.c_2.h(i_2.n(spacing10), restartComposer, 6),
                    fontConfig.f(),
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
                    C8.c_2.h(i_2.n(spacing12), restartComposer, 6),
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16646136,
                    null
                )
        // Compared with the other text calls, this one passes u_2.a.b() in place of 0 in the
        // twelfth slot and 1 in place of 0 in the fourteenth. It ends with 3120 and 55292 instead
        // of 0 and 65532.
        D2_2.b(
                    "descriptiondescriptiondescri",
                    descriptionModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    u_2.a.b(),
                    false,
                    1,
                    0,
                    null,
                    descriptionStyle,
                    restartComposer,
                    6,
                    3120,
                    55292
                )
        // Closing group for the block of measurePolicy3. The spacing8 gap and the next column
        // follow at the level of the block of measurePolicy2.
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        // The spacing8 gap goes through n0_2.w and sits between the weighted column and the
        // unweighted one.
        q0_2.a(
                    n0_2.w(
                        baseModifier,
                        i_2.n(spacing8)
                    ),
                    restartComposer,
                    6
                )
        // Fifth node block. It has no weight, and materializer5 receives baseModifier itself.
        restartComposer.C(-483455358)
        val measurePolicy5 = androidx.compose.foundation.layout.q_2.a(arrangement.h(), alignment.k(), restartComposer, 0)
        restartComposer.C(-1323940314)
        val keyHash5 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap5 = restartComposer.s()
        val createNode5 = composeNode.a()
        val materializer5 = l0.w_2.c(baseModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode5)
        } else {
            restartComposer.t()
        }

        val nodeComposer5 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer5, measurePolicy5, composeNode.e())
        y1_2.c(nodeComposer5, localMap5, composeNode.g())
        val setContentFn5 = composeNode.b()
        if (nodeComposer5.g() || nodeComposer5.D() != keyHash5) {
            nodeComposer5.u(keyHash5)
            nodeComposer5.y(keyHash5, setContentFn5)
        }

        materializer5.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        // Sixth node block, opened straight after the fifth with no call between. Unlike the
        // earlier j0_2.a policies, it uses alignment.l() and flag 0.
        restartComposer.C(693286680)
        val measurePolicy6 = j0_2.a(arrangement.g(), alignment.l(), restartComposer, 0)
        restartComposer.C(-1323940314)
        val keyHash6 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap6 = restartComposer.s()
        val createNode6 = composeNode.a()
        val materializer6 = l0.w_2.c(baseModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode6)
        } else {
            restartComposer.t()
        }

        val nodeComposer6 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer6, measurePolicy6, composeNode.e())
        y1_2.c(nodeComposer6, localMap6, composeNode.g())
        val setContentFn6 = composeNode.b()
        if (nodeComposer6.g() || nodeComposer6.D() != keyHash6) {
            nodeComposer6.u(keyHash6)
            nodeComposer6.y(keyHash6, setContentFn6)
        }

        materializer6.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        // Main text: shimmer over baseModifier, with the 14/16 style and fontConfig.i().
        D2_2.b(
                    "mainTextmainTe",
                    shimmer(baseModifier),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    t0.I_2(
                        palette.f(),
                        C8.c_2.h(i_2.n(spacing14), restartComposer, 6),
                        fontConfig.i(),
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
                        C8.c_2.h(i_2.n(spacing16), restartComposer, 6),
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16646136,
                        null
                    ),
                    restartComposer,
                    6,
                    0,
                    65532
                )
        // Closing group for the block of measurePolicy6. The 2 spacer follows inside the block of
        // measurePolicy5.
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        q0_2.a(
                    n0_2.i(
                        baseModifier,
                        i_2.n(spacing2)
                    ),
                    restartComposer,
                    6
                )
        // Seventh node block, built like the sixth with alignment.l(), flag 0 and baseModifier.
        restartComposer.C(693286680)
        val measurePolicy7 = j0_2.a(arrangement.g(), alignment.l(), restartComposer, 0)
        restartComposer.C(-1323940314)
        val keyHash7 = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap7 = restartComposer.s()
        val createNode7 = composeNode.a()
        val materializer7 = l0.w_2.c(baseModifier)
        if (restartComposer.l() !is androidx.compose.runtime.f_2) {
            androidx.compose.runtime.j_2.c()
        }

        restartComposer.I()
        if (restartComposer.g()) {
            restartComposer.h(createNode7)
        } else {
            restartComposer.t()
        }

        val nodeComposer7 = y1_2.a(restartComposer)
        y1_2.c(nodeComposer7, measurePolicy7, composeNode.e())
        y1_2.c(nodeComposer7, localMap7, composeNode.g())
        val setContentFn7 = composeNode.b()
        if (nodeComposer7.g() || nodeComposer7.D() != keyHash7) {
            nodeComposer7.u(keyHash7)
            nodeComposer7.y(keyHash7, setContentFn7)
        }

        materializer7.invoke(S0_2.a(S0_2.b(restartComposer)), restartComposer, 0)
        restartComposer.C(2058660585)
        // Discount text: takes its weight from fontConfig.i() like the larger texts, but uses the
        // 10/12 sizes of the descriptions.
        D2_2.b(
                    "discountdiscount",
                    shimmer(baseModifier),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    t0.I_2(
                        palette.f(),
                        C8.c_2.h(i_2.n(spacing10), restartComposer, 6),
                        fontConfig.i(),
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
                        C8.c_2.h(i_2.n(spacing12), restartComposer, 6),
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16646136,
                        null
                    ),
                    restartComposer,
                    6,
                    0,
                    65532
                )
        // Four closing groups in a row end the blocks of measurePolicy7, 5, 2 and 1, innermost
        // first. With the three earlier groups, this gives seven groups for the seven opened
        // blocks.
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
        restartComposer.T()
        restartComposer.w()
        restartComposer.T()
        restartComposer.T()
    }

    // m() is read after either branch. When it returns null, no lambda is registered.
    val scope = restartComposer.m()
    if (scope != null) {
        // The lambda keeps the changed value of this call and hands renderProductItem the composer
        // and flags it is given.
        scope.a { restartedComposer: l_2, flags: Int ->
            renderProductItem(changed, restartedComposer, flags)
        }
    }
}

private fun renderProductItem(changed: Int, composer: l_2, changedFlags: Int) {
    // changed or 1 sets the lowest bit before G0_2.a. For changed 0 the argument is 1, and for 6
    // it is 7.
    ProductItem(composer, G0_2.a(changed or 1))
}

// Adds the animated shimmer background used by the loading placeholders.
fun shimmer(modifier: androidx.compose.ui.k_2): androidx.compose.ui.k_2 {
    // Every shimmer block goes through this call, which passes the modifier, the shared
    // ShimmerModifier.instance and the fixed null, 1, null to h_2.b.
    return h_2.b(modifier, null, ShimmerModifier.instance, 1, null)
}
