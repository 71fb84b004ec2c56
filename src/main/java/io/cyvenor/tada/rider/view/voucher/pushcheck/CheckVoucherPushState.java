/*
 * Defines two singleton screen events for the voucher push check; each has a private constructor,
 * so its INSTANCE is the only object of that class.
 */
package io.cyvenor.tada.rider.view.voucher.pushcheck;

import app.mvi.ScreenEvent;

public interface CheckVoucherPushState extends ScreenEvent {

    final class PendingState implements CheckVoucherPushState {
        public static final PendingState INSTANCE = new PendingState();
        private PendingState() {

        }
    }

    final class ReadyState implements CheckVoucherPushState {
        public static final ReadyState INSTANCE = new ReadyState();
        private ReadyState() {

        }

    }

}
