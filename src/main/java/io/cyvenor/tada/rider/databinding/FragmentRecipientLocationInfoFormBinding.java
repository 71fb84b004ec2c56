/*
 * Binds the recipient form layout. inflate creates the tree, optionally attaches it, and passes
 * its root to bind, which finds seven views by id and keeps them. The toolbar's back button is
 * wrapped in ToolbarInclude, so callers reach it as toolbarInclude.toolbarHome. bind runs every
 * lookup first and then checks them together, so a missing view yields one fixed message without
 * its id.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText;

/**
 * Views of R.layout.fragment_recipient_location_info_form, one recipient's form
 * (RecipientLocationInfoFormFragment): the toolbar's back button, name and phone inputs with the
 * contact picker button, the address button, the detail input and the next button.
 */
public final class FragmentRecipientLocationInfoFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Built by bind around the button with id recipient_form_toolbar_home.
   */
  @NonNull
  public final ToolbarInclude toolbarInclude;

  @NonNull
  public final MvlLabelEditText nameEditText;

  @NonNull
  public final MvlPhoneEditText mvlPhoneEditText;

  @NonNull
  public final Button phoneContactButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final MvlLabelEditText detailAddressEditText;

  @NonNull
  public final Button nextButton;

  /** The toolbar's views. */
  public static final class ToolbarInclude {
    @NonNull
    public final ImageButton toolbarHome;

    /**
     * Package-private, so outside this package a ToolbarInclude comes only from bind.
     */
    ToolbarInclude(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  /**
   * Private; bind has null-checked every argument before this runs.
   */
  private FragmentRecipientLocationInfoFormBinding(@NonNull ScrollView rootView,
      @NonNull ToolbarInclude toolbarInclude, @NonNull MvlLabelEditText nameEditText,
      @NonNull MvlPhoneEditText mvlPhoneEditText, @NonNull Button phoneContactButton,
      @NonNull TextView addressText, @NonNull MvlLabelEditText detailAddressEditText,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.nameEditText = nameEditText;
    this.mvlPhoneEditText = mvlPhoneEditText;
    this.phoneContactButton = phoneContactButton;
    this.addressText = addressText;
    this.detailAddressEditText = detailAddressEditText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientLocationInfoFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientLocationInfoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens on the next
    // lines, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_recipient_location_info_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientLocationInfoFormBinding bind(@NonNull View rootView) {
    // Each lookup searches the children of rootView and their descendants by id. A missing view
    // gives null here rather than an exception.
    ImageButton toolbarHome =
        ViewBindings.findChildViewById(rootView, R.id.recipient_form_toolbar_home);
    MvlLabelEditText nameEditText = ViewBindings.findChildViewById(rootView, R.id.recipient_form_name);
    MvlPhoneEditText mvlPhoneEditText =
        ViewBindings.findChildViewById(rootView, R.id.recipient_form_phone);
    Button phoneContactButton =
        ViewBindings.findChildViewById(rootView, R.id.recipient_form_phone_contact);
    TextView addressText = ViewBindings.findChildViewById(rootView, R.id.recipient_form_address);
    MvlLabelEditText detailAddressEditText =
        ViewBindings.findChildViewById(rootView, R.id.recipient_form_detail_address);
    Button nextButton = ViewBindings.findChildViewById(rootView, R.id.recipient_form_next);
    // One check covers all seven, so the first null short-circuits the rest and nothing records
    // which view it was.
    if (toolbarHome == null || nameEditText == null || mvlPhoneEditText == null
        || phoneContactButton == null || addressText == null || detailAddressEditText == null
        || nextButton == null) {
      // The message names only the layout. To find the absent view, compare the seven ids looked
      // up above against the layout file.
      throw new NullPointerException("Missing required view in fragment_recipient_location_info_form");
    }
    // The cast assumes the layout's root is a ScrollView; any other root type throws
    // ClassCastException here.
    return new FragmentRecipientLocationInfoFormBinding((ScrollView) rootView,
        new ToolbarInclude(toolbarHome), nameEditText, mvlPhoneEditText, phoneContactButton,
        addressText, detailAddressEditText, nextButton);
  }
}
