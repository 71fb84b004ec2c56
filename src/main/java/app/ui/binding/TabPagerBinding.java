/*
 * Binds R.layout.tab_pager: a logo image, an included toolbar wrapped in ToolbarBinding, a
 * SmartTabLayout and a ViewPager. inflate passes the new root to bind. bind fails with a
 * NullPointerException naming the first missing child. contentLayout is the root itself, not a
 * looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.cyvenor.tada.rider.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding infoInclude;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding infoInclude,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout contentLayout,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.infoInclude = infoInclude;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches afterwards and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // The order is logo_image, info_include, tab_layout, view_pager. A root lacking both
    // tab_layout and view_pager is reported as missing tab_layout.
    int id = 0;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing ID is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logo_image);
      if (logoImage == null) {
        id = R.id.logo_image;
        break missingId;
      }

      View infoInclude = ViewBindings.findChildViewById(rootView, R.id.info_include);
      if (infoInclude == null) {
        id = R.id.info_include;
        break missingId;
      }
      // The include is bound as soon as it is found, so ToolbarBinding.bind runs before tab_layout
      // and view_pager are checked.
      ToolbarBinding binding_infoInclude = ToolbarBinding.bind(infoInclude);

      // The tab layout and pager are only stored; bind does not connect them to each other or set
      // an adapter.
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // contentLayout and rootView refer to the same ConstraintLayout.
      return new TabPagerBinding((ConstraintLayout) rootView, binding_infoInclude, logoImage,
          contentLayout, tabLayout, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
