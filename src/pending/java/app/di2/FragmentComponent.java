/*
 * Abstract fragment-level aggregate with an empty body that implements many injector, dialog,
 * use-case and mapper interfaces. A concrete subclass must supply all their abstract methods and
 * can be passed as any of them.
 */
package app.di2;

import app.ui.dialog3.GetSenderNotificationSettingUseCase;

import location.search.RideMapper;
import location.search.PaymentMethodMapper;

import app.booking.address.IconSlot;

import app.di.fragment.FragmentInjector;

import ui.model.TripDetailFragmentInjector;

import app.login.LoginFragmentInjector;

import app.ride2.ButtonSize;

import app.overlay.AlertDialogInfo;

import app.delivery.map.DeliveryMapInjector;
import app.delivery.map.RouteMapInjector;

/**
 * Where simple names repeat, one is imported and the rest are qualified. IconSlot comes from
 * app.booking.address and delivery.recipient, AlertDialogInfo from app.overlay and
 * app.delivery.pager, and FragmentInjector from app.di.fragment and components.
 * PaymentMethodMapper comes from location.search and app.location10, and PaymentLimits from
 * app.location8, locationselect and app.referral.
 */
public abstract class FragmentComponent
        implements components.FragmentInjector,
        lifecycle.HiltViewModelFactory.Builder,
        generated.ComponentSource,
        IconSlot,
        AlertDialogInfo,
        app.inbox2.GetCreditCardsUseCase,
        address.AddressInjector,
        app.ui.dialog3.DialogInjector,
        app.ui.dialog3.GetDefaultPaymentMethodUseCase,
        GetSenderNotificationSettingUseCase,
        app.delivery.pager.AlertDialogInfo,
        app.location8.PaymentLimits,
        delivery.recipient.IconSlot,
        app.delivery.map.DeliveryMapOverlayInjector,
        DeliveryMapInjector,
        RouteMapInjector,
        app.fragmententry.FragmentEntryInjector,
        app.fragmentmembers.FragmentMembersInjector,
        PaymentMethodMapper,
        RideMapper,
        app.hilt.HiltInjectable,
        app.delivery.ride.ActivityInjector,
        parceltype.ParcelTypeInjector,
        app.dialog2.DialogFragmentInjector,
        app.imagerotate.ImageRotateInjector,
        FragmentInjector,
        TripDetailFragmentInjector,
        app.hilt.fragment.FragmentComponentInjector,
        LoginFragmentInjector,
        ButtonSize,
        locationselect.PaymentLimits,
        app.location10.PaymentMethodMapper,
        payment.ui.ButtonComposables,
        app.referral.GetCreditCardsUseCase,
        app.referral.PaymentLimits,
        coupon.voucher.VoucherFragmentInjector,
        coupon.voucher.VoucherDetailFragmentInjector {
}
