/*
 * Captures 105 values at construction and, each time invoke(composer, changed) runs, passes them
 * positionally to BookingScreenKt.BookingScreen, followed by the composer and changed arguments,
 * returning whatever that call returns. The constructor only stores references, so later changes
 * to the caller's map, list or state objects are visible when invoke runs. The values fall into
 * three runs: p0 to p31 are data values, p32 to p94 are callbacks typed by arity as Function0,
 * Function1 or Function2, and p95 to p104 are ints. Nothing is checked, so nulls pass straight
 * through.
 */
package app.booking2;

import app.dialog.BookingStatus;

import app.ui.errordialog.ErrorState;

import app.notes.ui.MoreOpenUiState;

import app.payment2.PaymentAvailability;

import app.place3.NaNotAvailableType;

import app.payment2.PaymentSelectOpenUiState;

import app.product.ui.ProductInfoOpenUiState;

import app.norbebex.SmartCallOpenUiState;

import uistate.BookingFeeInfoOpenUiState;
import uistate.SetTimeOpenUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.fragment.app.FragmentManager;

import io.cyvenor.tada.rider.data.payment.booking.BookingInfo;
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent;
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter;

import java.util.List;
import java.util.Map;

import coupon.voucher.VoucherChooserParams;

/**
 * Every field is public and final and is assigned once in the constructor, so an instance replays
 * the same captured values on each call.
 */
public final class BookingContentLambda implements Function2 {
    /**
     * First positional argument; BookingScreen receives the fields in exactly the order used in
     * invoke, so reordering the declarations alone changes nothing, but reordering that call does.
     */
    public final BookingParameter.Booking p0;
    public final FragmentManager p1;
    /**
     * p2, p3, p16 to p19, p27, p28 and p30 are the nine boolean flags; because many neighbours
     * share a type, a shifted argument in a constructor call still compiles, so check call sites
     * by position.
     */
    public final boolean p2;
    public final boolean p3;
    /**
     * Raw Map with no type arguments; the stored reference is the caller's own map, so entries
     * added or removed after construction are what BookingScreen sees.
     */
    public final Map p4;
    public final ProductInfoOpenUiState p5;
    public final LocationSearchEvent p6;
    public final NaNotAvailableType p7;
    public final RideState p8;
    public final VoucherChooserParams p9;
    public final RestrictedAreaEvent p10;
    public final PaymentSelectOpenUiState p11;
    public final SmartCallOpenUiState p12;
    public final ErrorState p13;
    public final MoreOpenUiState p14;
    public final BookingInfo p15;
    public final boolean p16;
    public final boolean p17;
    public final boolean p18;
    public final boolean p19;
    public final ToastMessage p20;
    public final PaymentAvailability p21;
    public final SetTimeOpenUiState p22;
    public final BookingFeeInfoOpenUiState p23;
    /**
     * p24 and p31 are the only String values; swapping them would still compile and silently pass
     * each in the other's place.
     */
    public final String p24;
    public final BookingStatus p25;
    /**
     * Raw List, likewise stored by reference rather than copied.
     */
    public final List p26;
    public final boolean p27;
    public final boolean p28;
    /**
     * The only type written with its full package path, here and in the constructor, rather than
     * imported.
     */
    public final io.cyvenor.tada.rider.data.payment.PaymentMethodType p29;
    public final boolean p30;
    public final String p31;
    /**
     * Start of the 63 callbacks, p32 to p94; Function0 takes no argument, Function1 one and
     * Function2 two, and this class never calls any of them itself, it only forwards them.
     */
    public final Function1 p32;
    public final Function0 p33;
    public final Function1 p34;
    public final Function1 p35;
    public final Function0 p36;
    public final Function0 p37;
    public final Function0 p38;
    public final Function0 p39;
    public final Function1 p40;
    public final Function1 p41;
    public final Function0 p42;
    public final Function0 p43;
    public final Function0 p44;
    public final Function0 p45;
    public final Function0 p46;
    public final Function0 p47;
    public final Function1 p48;
    /**
     * One of the three Function2 callbacks, along with p57 and p80.
     */
    public final Function2 p49;
    public final Function0 p50;
    public final Function0 p51;
    public final Function0 p52;
    public final Function0 p53;
    public final Function0 p54;
    public final Function0 p55;
    public final Function0 p56;
    public final Function2 p57;
    public final Function0 p58;
    public final Function0 p59;
    public final Function0 p60;
    public final Function1 p61;
    public final Function0 p62;
    public final Function0 p63;
    public final Function1 p64;
    public final Function1 p65;
    public final Function0 p66;
    public final Function0 p67;
    public final Function1 p68;
    public final Function0 p69;
    public final Function0 p70;
    public final Function0 p71;
    public final Function1 p72;
    public final Function1 p73;
    public final Function1 p74;
    public final Function1 p75;
    public final Function0 p76;
    public final Function1 p77;
    public final Function0 p78;
    public final Function1 p79;
    public final Function2 p80;
    public final Function1 p81;
    public final Function0 p82;
    public final Function1 p83;
    public final Function1 p84;
    public final Function0 p85;
    public final Function0 p86;
    public final Function0 p87;
    public final Function0 p88;
    public final Function0 p89;
    public final Function0 p90;
    public final Function0 p91;
    public final Function0 p92;
    public final Function0 p93;
    public final Function0 p94;
    /**
     * The last ten values, p95 to p104, are plain ints forwarded unchanged just before the
     * composer and changed arguments; nothing here reads or combines them.
     */
    public final int p95;
    public final int p96;
    public final int p97;
    public final int p98;
    public final int p99;
    public final int p100;
    public final int p101;
    public final int p102;
    public final int p103;
    public final int p104;

    /**
     * Takes its arguments in the same order as the fields and as BookingScreen's leading
     * parameters; a caller must supply all 105, since there are no defaults or overloads.
     */
    public BookingContentLambda(BookingParameter.Booking p0, FragmentManager p1, boolean p2, boolean p3, Map p4, ProductInfoOpenUiState p5, LocationSearchEvent p6, NaNotAvailableType p7, RideState p8, VoucherChooserParams p9, RestrictedAreaEvent p10, PaymentSelectOpenUiState p11, SmartCallOpenUiState p12, ErrorState p13, MoreOpenUiState p14, BookingInfo p15, boolean p16, boolean p17, boolean p18, boolean p19, ToastMessage p20, PaymentAvailability p21, SetTimeOpenUiState p22, BookingFeeInfoOpenUiState p23, String p24, BookingStatus p25, List p26, boolean p27, boolean p28, io.cyvenor.tada.rider.data.payment.PaymentMethodType p29, boolean p30, String p31, Function1 p32, Function0 p33, Function1 p34, Function1 p35, Function0 p36, Function0 p37, Function0 p38, Function0 p39, Function1 p40, Function1 p41, Function0 p42, Function0 p43, Function0 p44, Function0 p45, Function0 p46, Function0 p47, Function1 p48, Function2 p49, Function0 p50, Function0 p51, Function0 p52, Function0 p53, Function0 p54, Function0 p55, Function0 p56, Function2 p57, Function0 p58, Function0 p59, Function0 p60, Function1 p61, Function0 p62, Function0 p63, Function1 p64, Function1 p65, Function0 p66, Function0 p67, Function1 p68, Function0 p69, Function0 p70, Function0 p71, Function1 p72, Function1 p73, Function1 p74, Function1 p75, Function0 p76, Function1 p77, Function0 p78, Function1 p79, Function2 p80, Function1 p81, Function0 p82, Function1 p83, Function1 p84, Function0 p85, Function0 p86, Function0 p87, Function0 p88, Function0 p89, Function0 p90, Function0 p91, Function0 p92, Function0 p93, Function0 p94, int p95, int p96, int p97, int p98, int p99, int p100, int p101, int p102, int p103, int p104) {
        // Plain assignments only, with no null checks, copies or validation, so a bad value
        // surfaces later inside BookingScreen, if at all.
        this.p0 = p0; this.p1 = p1; this.p2 = p2; this.p3 = p3; this.p4 = p4; this.p5 = p5; this.p6 = p6; this.p7 = p7;
        this.p8 = p8; this.p9 = p9; this.p10 = p10; this.p11 = p11; this.p12 = p12; this.p13 = p13; this.p14 = p14;
        this.p15 = p15; this.p16 = p16; this.p17 = p17; this.p18 = p18; this.p19 = p19; this.p20 = p20; this.p21 = p21;
        this.p22 = p22; this.p23 = p23; this.p24 = p24; this.p25 = p25; this.p26 = p26; this.p27 = p27; this.p28 = p28;
        this.p29 = p29; this.p30 = p30; this.p31 = p31; this.p32 = p32; this.p33 = p33; this.p34 = p34; this.p35 = p35;
        this.p36 = p36; this.p37 = p37; this.p38 = p38; this.p39 = p39; this.p40 = p40; this.p41 = p41; this.p42 = p42;
        this.p43 = p43; this.p44 = p44; this.p45 = p45; this.p46 = p46; this.p47 = p47; this.p48 = p48; this.p49 = p49;
        this.p50 = p50; this.p51 = p51; this.p52 = p52; this.p53 = p53; this.p54 = p54; this.p55 = p55; this.p56 = p56;
        this.p57 = p57; this.p58 = p58; this.p59 = p59; this.p60 = p60; this.p61 = p61; this.p62 = p62; this.p63 = p63;
        this.p64 = p64; this.p65 = p65; this.p66 = p66; this.p67 = p67; this.p68 = p68; this.p69 = p69; this.p70 = p70;
        this.p71 = p71; this.p72 = p72; this.p73 = p73; this.p74 = p74; this.p75 = p75; this.p76 = p76; this.p77 = p77;
        this.p78 = p78; this.p79 = p79; this.p80 = p80; this.p81 = p81; this.p82 = p82; this.p83 = p83; this.p84 = p84;
        this.p85 = p85; this.p86 = p86; this.p87 = p87; this.p88 = p88; this.p89 = p89; this.p90 = p90; this.p91 = p91;
        this.p92 = p92; this.p93 = p93; this.p94 = p94; this.p95 = p95; this.p96 = p96; this.p97 = p97; this.p98 = p98;
        this.p99 = p99; this.p100 = p100; this.p101 = p101; this.p102 = p102; this.p103 = p103; this.p104 = p104;
    }

    /**
     * Both parameters are typed Object to satisfy Function2; composer is cast to Composer and
     * changed to Integer, so any other argument types throw ClassCastException here.
     */
    public final Object invoke(Object composer, Object changed) {
        // Passes p0 through p104 in index order, then the two cast arguments; repeated calls
        // differ only in those two, since the fields cannot change.
        return BookingScreenKt.BookingScreen(this.p0, this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, this.p15, this.p16, this.p17, this.p18, this.p19, this.p20, this.p21, this.p22, this.p23, this.p24, this.p25, this.p26, this.p27, this.p28, this.p29, this.p30, this.p31, this.p32, this.p33, this.p34, this.p35, this.p36, this.p37, this.p38, this.p39, this.p40, this.p41, this.p42, this.p43, this.p44, this.p45, this.p46, this.p47, this.p48, this.p49, this.p50, this.p51, this.p52, this.p53, this.p54, this.p55, this.p56, this.p57, this.p58, this.p59, this.p60, this.p61, this.p62, this.p63, this.p64, this.p65, this.p66, this.p67, this.p68, this.p69, this.p70, this.p71, this.p72, this.p73, this.p74, this.p75, this.p76, this.p77, this.p78, this.p79, this.p80, this.p81, this.p82, this.p83, this.p84, this.p85, this.p86, this.p87, this.p88, this.p89, this.p90, this.p91, this.p92, this.p93, this.p94, this.p95, this.p96, this.p97, this.p98, this.p99, this.p100, this.p101, this.p102, this.p103, this.p104, (Composer)composer, (Integer)changed);
    }
}
