package app.ui2;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.runtime.Composer;

/**
 * Stores the arguments of a SheetScaffoldKt.ModalSheet call and replays them when invoked with a
 * composer and a changed value. The fields mirror the constructor one to one, and invoke passes
 * them back in declaration order, followed by the composer and the changed value.
 */
public final class SliderContent implements Function2 {

    /**
     * colors holds a BottomSheetScaffoldState; the position of each value, not its name, decides
     * which ModalSheet slot it fills.
     */
    public final BottomSheetScaffoldState colors;
    public final boolean isVisible;
    public final boolean isDraggable;
    public final boolean hasScrim;
    public final boolean isExpanded;
    public final float elevation;
    public final long containerColor;
    public final long contentColor;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Function2 content;
    /**
     * Both flag ints pass through untouched, so each invoke reuses the values given at
     * construction instead of computing new ones.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public SliderContent(BottomSheetScaffoldState colors, boolean isVisible, boolean isDraggable, boolean hasScrim, boolean isExpanded, float elevation, long containerColor, long contentColor, kotlin.jvm.functions.Function0 onDismiss, Function2 content, int changedFlags, int defaultFlags) {
        this.colors = colors;
        this.isVisible = isVisible;
        this.isDraggable = isDraggable;
        this.hasScrim = hasScrim;
        this.isExpanded = isExpanded;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is cast to Integer, so passing any other boxed type throws ClassCastException.
        return SheetScaffoldKt.ModalSheet(this.colors, this.isVisible, this.isDraggable, this.hasScrim, this.isExpanded, this.elevation, this.containerColor, this.contentColor, this.onDismiss, this.content, this.changedFlags, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
