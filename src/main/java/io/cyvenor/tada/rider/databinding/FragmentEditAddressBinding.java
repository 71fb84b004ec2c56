/*
 * Collects the views of the saved-address editor into final fields, keeping the toolbar home
 * button inside the nested Header holder. bind performs all eight lookups before it checks any of
 * them, and it throws one message that names the layout but not the missing view. Both inflate
 * overloads end in bind, and the private constructor runs only when every lookup has succeeded.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.fragment_edit_address, editing a saved sender address (EditAddressFragment):
 * the header's back button, the title, the address, the nickname and detail inputs, the default
 * box and the delete and save buttons.
 */
public final class FragmentEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the header's home button. bind builds a new Header from the edit_address_toolbar_home
   * lookup for each binding.
   */
  @NonNull
  public final Header header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final EditText detailInput;

  @NonNull
  public final CheckBox defaultAddressCheckBox;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button saveButton;

  /** The header's views. */
  public static final class Header {
    @NonNull
    public final ImageButton toolbarHome;

    Header(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  private FragmentEditAddressBinding(@NonNull LinearLayout rootView, @NonNull Header header,
      @NonNull TextView titleText, @NonNull TextView addressText, @NonNull EditText nicknameInput,
      @NonNull EditText detailInput, @NonNull CheckBox defaultAddressCheckBox,
      @NonNull Button deleteButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.addressText = addressText;
    this.nicknameInput = nicknameInput;
    this.detailInput = detailInput;
    this.defaultAddressCheckBox = defaultAddressCheckBox;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root; parent only supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_edit_address, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddressBinding bind(@NonNull View rootView) {
    // Every lookup runs even if an earlier one returned null, because the null check comes only
    // after the last one. Each lookup searches the root's descendants, not the root itself.
    ImageButton toolbarHome = ViewBindings.findChildViewById(rootView, R.id.edit_address_toolbar_home);
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.edit_address_title);
    TextView addressText = ViewBindings.findChildViewById(rootView, R.id.edit_address_address);
    EditText nicknameInput = ViewBindings.findChildViewById(rootView, R.id.edit_address_nickname);
    EditText detailInput = ViewBindings.findChildViewById(rootView, R.id.edit_address_detail);
    CheckBox defaultAddressCheckBox = ViewBindings.findChildViewById(rootView, R.id.edit_address_default);
    Button deleteButton = ViewBindings.findChildViewById(rootView, R.id.edit_address_delete);
    Button saveButton = ViewBindings.findChildViewById(rootView, R.id.edit_address_save);
    // A single null is enough to throw. The message names only the layout, so to find the absent
    // view each of the eight IDs has to be checked against fragment_edit_address.
    if (toolbarHome == null || titleText == null || addressText == null || nicknameInput == null
        || detailInput == null || defaultAddressCheckBox == null || deleteButton == null
        || saveButton == null) {
      throw new NullPointerException("Missing required view in fragment_edit_address");
    }
    // The root cast requires a LinearLayout and throws ClassCastException for any other root
    // class.
    return new FragmentEditAddressBinding((LinearLayout) rootView, new Header(toolbarHome),
        titleText, addressText, nicknameInput, detailInput, defaultAddressCheckBox, deleteButton,
        saveButton);
  }
}
