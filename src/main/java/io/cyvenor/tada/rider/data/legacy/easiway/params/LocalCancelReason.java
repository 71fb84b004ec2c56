package io.cyvenor.tada.rider.data.legacy.easiway.params;

import android.os.Parcelable;

/**
 * The checked flag is mutable, so the selection state travels with the parcelled reason.
 */
public interface LocalCancelReason extends Parcelable {
    int getType();
    boolean isChecked();
    void setChecked(boolean checked);
    String getText();
}
