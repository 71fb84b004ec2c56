/*
 * Maps each booking SheetState to the ProductListState of the same name. The when is exhaustive,
 * so any new SheetState value must get a branch here.
 */
package app.product.ui

import app.booking2.SheetState

fun SheetState.toSheetState(): ProductListState {
    return when(this) {
        SheetState.Minimized -> {
            ProductListState.Minimized
        }
        SheetState.Normal -> {
            ProductListState.Normal
        }
        SheetState.Expanded -> {
            ProductListState.Expanded
        }
        SheetState.Hidden -> {
            ProductListState.Hidden
        }
    }
}
