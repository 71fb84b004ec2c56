/*
 * Captures fifteen values and, when invoked with a composer and changed value, forwards them in
 * index order to PaymentSheetKt.PaymentSheet, followed by the composer cast to Composer and
 * changed cast to Integer; other argument types throw ClassCastException.
 */
package app.booking2;

import uistate.PaymentMethodState;

import app.payment2.PaymentSelectSheetState;

import coupon.ui.UiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class BookingRowLambda implements Function2 {
    public final boolean p0;
    public final boolean p1;
    public final int p2;
    public final float p3;
    public final float p4;
    public final PaymentSelectSheetState p5;
    public final PaymentMethodState p6;
    public final UiModel p7;
    /**
     * Five same-typed Function0 callbacks, p8 to p12; the compiler cannot catch two of them
     * swapped, so keep constructor calls aligned with the field order.
     */
    public final Function0 p8;
    public final Function0 p9;
    public final Function0 p10;
    public final Function0 p11;
    public final Function0 p12;
    public final int p13;
    public final int p14;

    public BookingRowLambda(boolean p0, boolean p1, int p2, float p3, float p4, PaymentSelectSheetState p5, PaymentMethodState p6, UiModel p7, Function0 p8, Function0 p9, Function0 p10, Function0 p11, Function0 p12, int p13, int p14) {
        this.p0 = p0; this.p1 = p1; this.p2 = p2; this.p3 = p3; this.p4 = p4; this.p5 = p5; this.p6 = p6; this.p7 = p7;
        this.p8 = p8; this.p9 = p9; this.p10 = p10; this.p11 = p11; this.p12 = p12; this.p13 = p13; this.p14 = p14;
    }

    public final Object invoke(Object composer, Object changed) {
        return PaymentSheetKt.PaymentSheet(this.p0, this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, (Composer)composer, (Integer)changed);
    }
}
