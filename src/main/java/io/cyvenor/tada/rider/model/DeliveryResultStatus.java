/*
 * Pairs each delivery result with a mark drawable, a popup background drawable and a label string,
 * all as resource ids read through getters.
 */
package io.cyvenor.tada.rider.model;

import io.cyvenor.tada.R;

public enum DeliveryResultStatus {
    /**
     * The constant names differ in case (FINISHED but Failed), so a valueOf lookup must use that
     * exact spelling.
     */
    FINISHED(R.drawable.icn_check, R.drawable.background_delivery_detail_popup_finished, R.string.label_finished),
    Failed(R.drawable.icn_x, R.drawable.background_delivery_detail_popup_failed, R.string.label_failed);

    private final int checkImageRes;
    private final int backgroundRes;
    private final int strRes;

    private DeliveryResultStatus(int checkImageRes, int backgroundRes, int strRes) {
        this.checkImageRes = checkImageRes;
        this.backgroundRes = backgroundRes;
        this.strRes = strRes;
    }

    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final int getCheckImageRes() {
        return checkImageRes;
    }

    public final int getStrRes() {
        return strRes;
    }
}
