/*
 * Binds the view_details_overlay layout, whose root is a FrameLayout, to sixteen final fields:
 * three layouts, a title, two Guidelines, a divider, seven labels and two nested bindings for
 * included layouts. bind looks the children up one at a time in a fixed order, each lookup nested
 * inside the success of the one before, and the constructor only stores what bind found. For the
 * two includes, bind finds the included root by id and delegates to ButtonTextBinding2.bind and
 * ToolbarBinding.bind, so their own work runs in the middle of this lookup chain. The inflate
 * overloads inflate the layout and route the root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsOverlayBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. Unlike the child fields it is cast from
     * the argument of bind, not looked up by id.
     */
    private final FrameLayout rootView;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * Built by ButtonTextBinding2.bind from the view under the stats_include id, so the included
     * views are reached through this object rather than through lookups on the outer root.
     */
    public final ButtonTextBinding2 statsInclude;

    /**
     * Built by ToolbarBinding.bind on the view found under toolbar_include, which needs that view
     * to be a Toolbar holding a button_back child.
     */
    public final ToolbarBinding toolbarInclude;

    public final RelativeLayout infoLayout;

    public final LinearLayout footerLayout;

    /**
     * Kept as a plain View: bind only checks that it exists and applies no cast, so any view class
     * under the divider id is accepted.
     */
    public final View dividerView;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    /**
     * Private, so bind is the only way in. It stores each argument with no checks because bind has
     * already rejected nulls.
     */
    private DetailsOverlayBinding(FrameLayout rootView, ConstraintLayout contentLayout,
            TextView titleText, Guideline startGuideline, Guideline endGuideline,
            ButtonTextBinding2 statsInclude, ToolbarBinding toolbarInclude,
            RelativeLayout infoLayout, LinearLayout footerLayout, View dividerView,
            TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
            TextView labelFive, TextView labelSix, TextView labelSeven) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.statsInclude = statsInclude;
        this.toolbarInclude = toolbarInclude;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first of the sixteen ids, in the order below, whose
     * lookup returns null. For example, with every view present except label_four, the first
     * twelve lookups succeed and the message names label_four.
     */
    public static DetailsOverlayBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.start_guideline;
                    Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (startGuideline != null) {
                        id = R.id.end_guideline;
                        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (endGuideline != null) {
                            id = R.id.stats_include;
                            View statsInclude = ViewBindings.findChildViewById(rootView, id);
                            if (statsInclude != null) {
                                // The nested bind runs before the toolbar lookup, so any exception
                                // from it propagates before later ids here are checked.
                                ButtonTextBinding2 binding_statsInclude = ButtonTextBinding2.bind(statsInclude);
                                id = R.id.toolbar_include;
                                View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarInclude != null) {
                                    // ToolbarBinding.bind casts the included view to Toolbar and
                                    // throws if its back button is missing. That message names
                                    // button_back, not an id of this layout.
                                    ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);
                                    id = R.id.info_layout;
                                    RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (infoLayout != null) {
                                        id = R.id.footer_layout;
                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            id = R.id.divider;
                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                            if (dividerView != null) {
                                                id = R.id.label_one;
                                                TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (labelOne != null) {
                                                    id = R.id.label_two;
                                                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (labelTwo != null) {
                                                        id = R.id.label_three;
                                                        TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (labelThree != null) {
                                                            id = R.id.label_four;
                                                            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (labelFour != null) {
                                                                id = R.id.label_five;
                                                                TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (labelFive != null) {
                                                                    id = R.id.label_six;
                                                                    TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelSix != null) {
                                                                        id = R.id.label_seven;
                                                                        TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelSeven != null) {
                                                                            // Control gets here only if every lookup succeeded.
                                                                            // The root is cast to FrameLayout, so binding a root
                                                                            // of another class throws ClassCastException.
                                                                            return new DetailsOverlayBinding((FrameLayout) rootView, contentLayout, titleText, startGuideline, endGuideline, binding_statsInclude, binding_toolbarInclude, infoLayout, footerLayout, dividerView, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } break missingId;
        }
        // Reached when any check above fails and break missingId leaves the block; id still holds
        // the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DetailsOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailsOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater, so inflation uses the parent only for
        // layout parameters. Adding to the parent, when asked, happens before bind checks the
        // children.
        View root = inflater.inflate(R.layout.view_details_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
