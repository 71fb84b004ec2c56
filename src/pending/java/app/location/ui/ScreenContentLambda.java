package app.location.ui;

import app.place.PlaceReportContent;
import app.place.PlaceType;
import app.place.RemarkTarget;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import Zh.a_2;
import Zh.l_2;

/**
 * Captures every argument of remarkSection, so the composer can re-invoke it later with a fresh
 * composer and changed value.
 */
public final class ScreenContentLambda implements Function2 {
    public final RemarkTarget state;
    public final PlaceType actions;
    public final PlaceReportContent events;
    public final l_2 onClick;
    public final l_2 onLongClick;
    public final l_2 onDismiss;
    public final l_2 onBack;
    public final l_2 onRefresh;
    public final l_2 onItemClick;
    public final l_2 onSelect;
    public final l_2 onConfirm;
    public final l_2 onCancel;
    public final l_2 onSearch;
    public final a_2 onScroll;
    public final l_2 content;
    public final l_2 footer;
    /**
     * width and height are passed through unchanged as the two integers just before the composer.
     */
    public final int width;
    public final int height;

    public ScreenContentLambda(RemarkTarget state, PlaceType actions, PlaceReportContent events, l_2 onClick, l_2 onLongClick, l_2 onDismiss, l_2 onBack, l_2 onRefresh, l_2 onItemClick, l_2 onSelect, l_2 onConfirm, l_2 onCancel, l_2 onSearch, a_2 onScroll, l_2 content, l_2 footer, int width, int height) {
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

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order must match remarkSection exactly. Many parameters share the l_2 type, so
        // a swapped pair still compiles but wires the wrong callback.
        return RemarkSectionKt.remarkSection
            (this.state, this.actions, this.events, this.onClick, this.onLongClick, this.onDismiss, this.onBack, this.onRefresh, this.onItemClick, this.onSelect, this.onConfirm, this.onCancel, this.onSearch, this.onScroll, this.content, this.footer,
            this.width, this.height, (Composer) composer, (Integer) changed);
    }
}
