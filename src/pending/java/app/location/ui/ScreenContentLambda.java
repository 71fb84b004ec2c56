/*
 * Captures every argument for a single remarkSection call in final fields, so the call can be made
 * later through the two-argument Function2 invoke. At that point invoke adds the Composer and the
 * change flags supplied by its caller.
 */
package app.location.ui;

import app.place.PlaceReportContent;
import app.place.PlaceType;
import app.place.RemarkTarget;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenContentLambda implements Function2 {
    /**
     * These three fields are identified by their types, not their names: a RemarkTarget, a
     * PlaceType and a PlaceReportContent. They are passed first to remarkSection, in that order.
     */
    public final RemarkTarget state;
    public final PlaceType actions;
    public final PlaceReportContent events;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 onDismiss;
    public final Function1 onBack;
    public final Function1 onRefresh;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Function1 onConfirm;
    public final Function1 onCancel;
    public final Function1 onSearch;
    /**
     * onScroll is the only Function0 among the callbacks, so it takes no argument, unlike the
     * Function1 fields around it.
     */
    public final Function0 onScroll;
    public final Function1 content;
    public final Function1 footer;
    /**
     * width and height are the last two values passed before the Composer and the change flags.
     */
    public final int width;
    public final int height;

    /**
     * Stores each argument unchanged, with no null checks, so a null reaches remarkSection exactly
     * as given.
     */
    public ScreenContentLambda(RemarkTarget state, PlaceType actions, PlaceReportContent events, Function1 onClick, Function1 onLongClick, Function1 onDismiss, Function1 onBack, Function1 onRefresh, Function1 onItemClick, Function1 onSelect, Function1 onConfirm, Function1 onCancel, Function1 onSearch, Function0 onScroll, Function1 content, Function1 footer, int width, int height) {
        this.state = state;
        this.actions = actions;
        this.events = events;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onSearch = onSearch;
        this.onScroll = onScroll;
        this.content = content;
        this.footer = footer;
        this.width = width;
        this.height = height;
    }

    /**
     * Casts composer to Composer and changed to Integer, and returns whatever remarkSection
     * returns. A changed value that is not an Integer fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order must match remarkSection exactly. Many parameters share the Function1 type, so
        // a swapped pair still compiles but wires the wrong callback.
        return RemarkSectionKt.remarkSection
            (this.state, this.actions, this.events, this.onClick, this.onLongClick, this.onDismiss, this.onBack, this.onRefresh, this.onItemClick, this.onSelect, this.onConfirm, this.onCancel, this.onSearch, this.onScroll, this.content, this.footer,
            this.width, this.height, (Composer) composer, (Integer) changed);
    }
}
