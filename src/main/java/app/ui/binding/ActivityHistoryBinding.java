/*
 * Ties the views of the trip history layout to typed fields so callers reach them without their
 * own lookups. Either inflate overload ends in bind, which finds each required child by id in a
 * fixed order and builds the binding only when all six are found. The first one missing stops the
 * search and raises a NullPointerException naming that id. The home button is kept inside the
 * nested Toolbar holder rather than as a field of its own.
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
 * Holds the views of R.layout.activity_history, the trip history screen: its toolbar, the support
 * and export buttons, and the tabs with their pages.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    /**
     * The inflated layout's root, which bind casts to LinearLayout; getRoot hands it out for a
     * caller to show or attach.
     */
    @NonNull
    private final LinearLayout root;

    /** The toolbar of the screen; toolbarHome leaves it. */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button supportButton;

    @NonNull
    public final Button exportButton;

    @NonNull
    public final LinearLayout tabGroup;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Groups the toolbar's home button so callers reach it as toolbar.toolbarHome; its constructor
     * is package-private, so the binding builds it.
     */
    public static final class Toolbar {
        @NonNull
        public final Button toolbarHome;

        Toolbar(@NonNull Button toolbarHome) {
            this.toolbarHome = toolbarHome;
        }
    }

    private ActivityHistoryBinding(@NonNull LinearLayout root, Button toolbarHome, Button supportButton, Button exportButton, LinearLayout tabGroup, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.toolbar = new Toolbar(toolbarHome);
        this.supportButton = supportButton;
        this.exportButton = exportButton;
        this.tabGroup = tabGroup;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root the parent's
        // layout params while still returning the inflated root; attaching is then done by hand,
        // so attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id being looked up, so a break out of this block leaves it naming the
        // absent view; for example, a layout without history_export fails at the third lookup
        // after the first two succeed.
        missingId: {
            id = R.id.history_toolbar_home;
            Button toolbarHome = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHome == null) {
                break missingId;
            }
            id = R.id.history_support;
            Button supportButton = ViewBindings.findChildViewById(rootView, id);
            if (supportButton == null) {
                break missingId;
            }
            id = R.id.history_export;
            Button exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }
            id = R.id.history_tab_group;
            LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }
            id = R.id.history_tabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.history_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout, or a ClassCastException is
            // raised.
            return new ActivityHistoryBinding((LinearLayout) rootView, toolbarHome, supportButton, exportButton, tabGroup, tabLayout, viewPager);
        }
        // getResourceName turns the numeric id into its package:type/name form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
