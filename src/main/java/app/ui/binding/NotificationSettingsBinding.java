/*
 * Keeps typed references to the views of the notification settings layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind can also take a root that was inflated elsewhere. It finds each required child by id
 * in a fixed order, then creates the binding through the private constructor. A missing child
 * stops bind with a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.NotificationMenuButton;
import io.cyvenor.tada.rider.view.custom.SimpleToggleButton;

/**
 * Views of R.layout.notification_settings: the sound row, the push and email rows with their
 * switches, and the delivery rows under their header.
 */
public final class NotificationSettingsBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. bind casts the given root to LinearLayout,
   * so a root of another class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotificationMenuButton notificationSoundsBtn;

  @NonNull
  public final LinearLayout pushBtn;

  @NonNull
  public final SimpleToggleButton darkModeToggle;

  @NonNull
  public final LinearLayout emailBtn;

  @NonNull
  public final SimpleToggleButton toggleButton;

  @NonNull
  public final TextView itemHeaderDelivery;

  @NonNull
  public final NotificationMenuButton btSent;

  @NonNull
  public final NotificationMenuButton btReceive;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check.
   */
  private NotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationMenuButton notificationSoundsBtn, @NonNull LinearLayout pushBtn,
      @NonNull SimpleToggleButton darkModeToggle, @NonNull LinearLayout emailBtn,
      @NonNull SimpleToggleButton toggleButton, @NonNull TextView itemHeaderDelivery,
      @NonNull NotificationMenuButton btSent, @NonNull NotificationMenuButton btReceive) {
    this.rootView = rootView;
    this.notificationSoundsBtn = notificationSoundsBtn;
    this.pushBtn = pushBtn;
    this.darkModeToggle = darkModeToggle;
    this.emailBtn = emailBtn;
    this.toggleButton = toggleButton;
    this.itemHeaderDelivery = itemHeaderDelivery;
    this.btSent = btSent;
    this.btReceive = btReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply the root's layout params, while
    // attaching is left to the next step. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view,
    // and later ids are not checked.
    int id = R.id.notification_sounds_btn;
    missingId: {
      // findChildViewById searches below rootView. If a view with this id has another class, the
      // assignment throws ClassCastException instead of reaching the null check.
      NotificationMenuButton notificationSoundsBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundsBtn == null) break missingId;
      id = R.id.push_btn;
      LinearLayout pushBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushBtn == null) break missingId;
      id = R.id.dark_mode_toggle;
      SimpleToggleButton darkModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (darkModeToggle == null) break missingId;
      id = R.id.email_btn;
      LinearLayout emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) break missingId;
      id = R.id.toggle_button;
      SimpleToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) break missingId;
      id = R.id.item_header_delivery;
      TextView itemHeaderDelivery = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderDelivery == null) break missingId;
      id = R.id.bt_sent;
      NotificationMenuButton btSent = ViewBindings.findChildViewById(rootView, id);
      if (btSent == null) break missingId;
      id = R.id.bt_receive;
      NotificationMenuButton btReceive = ViewBindings.findChildViewById(rootView, id);
      if (btReceive == null) break missingId;
      return new NotificationSettingsBinding((LinearLayout) rootView, notificationSoundsBtn,
          pushBtn, darkModeToggle, emailBtn, toggleButton, itemHeaderDelivery, btSent, btReceive);
    }
    // Example: if bt_sent is missing, the six earlier lookups pass and id is R.id.bt_sent at the
    // break. The message then ends with a name of the form package:id/bt_sent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
