/*
 * Binds the search_tabs layout's root ConstraintLayout to a menu button, a divider, a search
 * EditText, an inner ConstraintLayout, a title, a TabLayout, a ViewPager2 and a nested
 * ToolbarBinding for an included toolbar. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves the eight ids in order, wraps the include right away, and either
 * builds the binding or throws with the first missing id.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * @noinspection ALL
 */
public final class SearchTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText searchText;

  /**
   * Holds the ConstraintLayout whose id is header.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * A nested binding created from the included view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private SearchTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton menuButton, @NonNull View divider,
      @NonNull EditText searchText, @NonNull ConstraintLayout container,
      @NonNull TextView titleText, @NonNull ToolbarBinding toolbarInclude,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.divider = divider;
    this.searchText = searchText;
    this.container = container;
    this.titleText = titleText;
    this.toolbarInclude = toolbarInclude;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.search_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Each null breaks out before the constructor. Only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuDivider;
      // divider is read from menuDivider and typed as a plain View, so any widget with that id
      // passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.header;
      // The header id must be on a ConstraintLayout, or the assignment throws ClassCastException.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      // titleText is read from the id named title.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Only presence is checked here, and the include's own type is handled by
      // ToolbarBinding.bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs before the tab and pager lookups. An exception thrown inside it escapes without the
      // missing-id message.
      ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager2 and TabLayout are both required here, but this code does not connect them to
      // each other.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchTabsBinding((ConstraintLayout) rootView, menuButton, divider, searchText,
          container, titleText, binding_toolbarInclude, tabLayout, viewPager);
    }
    // Turns the last id tried into "package:id/name" for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
