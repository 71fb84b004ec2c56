/*
 * Binds the sender form layout in the same inflate-then-bind flow. inflate builds the tree without
 * attaching it, optionally adds it to the parent, and bind finds ten views by id under the root.
 * The back button is wrapped in the nested Toolbar holder, so callers reach it as
 * toolbar.toolbarHome. All lookups run before one combined null check, so any missing view throws
 * a single message that names the layout but not the view.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Views of R.layout.fragment_sender, the pickup sender form (SenderFragment): the toolbar's back
 * button, name and phone inputs with the contact picker button, the address and saved-address
 * buttons, nickname and detail inputs, the default box and the next button.
 */
public final class FragmentSenderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * In this file the name Toolbar resolves to the nested holder type, not a widget class, since no
   * Toolbar widget is imported.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MvlLabelEditText nameEditText;

  @NonNull
  public final MvlPhoneEditText mvlPhoneEditText;

  @NonNull
  public final Button phoneContactButton;

  @NonNull
  public final TextView addressText;

  /**
   * Declared as TextView, so the layout may put any TextView subclass, Button included, under
   * sender_address_list.
   */
  @NonNull
  public final TextView addressListButton;

  @NonNull
  public final MvlLabelEditText addressNickNameEditText;

  @NonNull
  public final MvlLabelEditText detailAddressEditText;

  @NonNull
  public final CheckBox defaultAddressCheckBox;

  @NonNull
  public final Button nextButton;

  /** The toolbar's views. */
  public static final class Toolbar {
    @NonNull
    public final ImageButton toolbarHome;

    /**
     * Package-private; bind creates it around the view with id sender_toolbar_home.
     */
    Toolbar(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  /**
   * Private, and bind has already checked all eleven references for null.
   */
  private FragmentSenderBinding(@NonNull ScrollView rootView, @NonNull Toolbar toolbar,
      @NonNull MvlLabelEditText nameEditText, @NonNull MvlPhoneEditText mvlPhoneEditText,
      @NonNull Button phoneContactButton, @NonNull TextView addressText,
      @NonNull TextView addressListButton, @NonNull MvlLabelEditText addressNickNameEditText,
      @NonNull MvlLabelEditText detailAddressEditText, @NonNull CheckBox defaultAddressCheckBox,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nameEditText = nameEditText;
    this.mvlPhoneEditText = mvlPhoneEditText;
    this.phoneContactButton = phoneContactButton;
    this.addressText = addressText;
    this.addressListButton = addressListButton;
    this.addressNickNameEditText = addressNickNameEditText;
    this.detailAddressEditText = detailAddressEditText;
    this.defaultAddressCheckBox = defaultAddressCheckBox;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so the returned view is always the
    // layout root that bind expects. The parent is added to on the next line.
    View root = inflater.inflate(R.layout.fragment_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenderBinding bind(@NonNull View rootView) {
    // The generic lookup casts to the declared type. A view of another type under one of these ids
    // therefore throws ClassCastException rather than returning null.
    ImageButton toolbarHome = ViewBindings.findChildViewById(rootView, R.id.sender_toolbar_home);
    MvlLabelEditText nameEditText = ViewBindings.findChildViewById(rootView, R.id.sender_name);
    MvlPhoneEditText mvlPhoneEditText = ViewBindings.findChildViewById(rootView, R.id.sender_phone);
    Button phoneContactButton = ViewBindings.findChildViewById(rootView, R.id.sender_phone_contact);
    TextView addressText = ViewBindings.findChildViewById(rootView, R.id.sender_address);
    TextView addressListButton = ViewBindings.findChildViewById(rootView, R.id.sender_address_list);
    MvlLabelEditText addressNickNameEditText =
        ViewBindings.findChildViewById(rootView, R.id.sender_address_nickname);
    MvlLabelEditText detailAddressEditText =
        ViewBindings.findChildViewById(rootView, R.id.sender_detail_address);
    CheckBox defaultAddressCheckBox =
        ViewBindings.findChildViewById(rootView, R.id.sender_default_address);
    Button nextButton = ViewBindings.findChildViewById(rootView, R.id.sender_next);
    // This check short-circuits at the first null among the ten. For example, a layout lacking
    // sender_address_nickname fails here after every lookup has already run.
    if (toolbarHome == null || nameEditText == null || mvlPhoneEditText == null
        || phoneContactButton == null || addressText == null || addressListButton == null
        || addressNickNameEditText == null || detailAddressEditText == null
        || defaultAddressCheckBox == null || nextButton == null) {
      throw new NullPointerException("Missing required view in fragment_sender");
    }
    // The root must be a ScrollView. The toolbar holder is built here, so toolbar is never null
    // once this returns.
    return new FragmentSenderBinding((ScrollView) rootView, new Toolbar(toolbarHome),
        nameEditText, mvlPhoneEditText, phoneContactButton, addressText, addressListButton,
        addressNickNameEditText, detailAddressEditText, defaultAddressCheckBox, nextButton);
  }
}
