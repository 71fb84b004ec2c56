/*
 * Binds the delivery_main layout: seven required views under a LinearLayout root, with the home
 * button wrapped in a nested Toolbar holder and the rest held as direct fields. The inflate
 * overloads inflate the layout and pass the root to bind, which looks each view up in a labeled
 * block and breaks out at the first miss so the code after it throws NullPointerException naming
 * that id. Only when all seven are found does the private constructor build the binding and its
 * Toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.delivery_main, the delivery main screen: the toolbar, the create order, export and filter buttons, and the tabs over the pages of sent and received deliveries.
 */
public final class DeliveryMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The toolbar of the screen; toolbarHome leaves it. */
  @NonNull
  public final Toolbar toolbar;

  /**
   * This Toolbar is the nested holder class, not a toolbar widget; its constructor is
   * package-private and it is built only by the outer constructor.
   */
  public static final class Toolbar {
    @NonNull
    public final Button toolbarHome;

    Toolbar(@NonNull Button toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  @NonNull
  public final Button createOrderButton;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final Button listFilterButton;

  @NonNull
  public final LinearLayout groupTabLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes toolbarHome as a plain Button and wraps it, so callers reach it as toolbar.toolbarHome;
   * bind never looks up a separate toolbar view.
   */
  private DeliveryMainBinding(@NonNull LinearLayout rootView, @NonNull Button toolbarHome, @NonNull Button createOrderButton, @NonNull Button exportButton, @NonNull Button listFilterButton, @NonNull LinearLayout groupTabLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = new Toolbar(toolbarHome);
    this.createOrderButton = createOrderButton;
    this.exportButton = exportButton;
    this.listFilterButton = listFilterButton;
    this.groupTabLayout = groupTabLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params and does not attach; addView attaches when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids carry a delivery_main_ prefix the fields drop; lookups run from the home button to the
      // view pager, so if the tab layout is missing the message names delivery_main_tab_layout and
      // the view pager is never searched.
      id = R.id.delivery_main_toolbar_home;
      Button toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }
      id = R.id.delivery_main_create_order_button;
      Button createOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (createOrderButton == null) {
        break missingId;
      }
      id = R.id.delivery_main_export_button;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }
      id = R.id.delivery_main_list_filter_button;
      Button listFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (listFilterButton == null) {
        break missingId;
      }
      id = R.id.delivery_main_group_tab_layout;
      LinearLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupTabLayout == null) {
        break missingId;
      }
      id = R.id.delivery_main_tab_layout;
      // TabLayout and ViewPager2 are only found here; nothing in this class links them.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.delivery_main_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DeliveryMainBinding((LinearLayout) rootView, toolbarHome, createOrderButton, exportButton, listFilterButton, groupTabLayout, tabLayout, viewPager);
    }
    // id still holds the failed lookup's id, which getResourceName turns into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
