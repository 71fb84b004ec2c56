/*
 * Binds the view_recycler_panel layout: nine children under a ConstraintLayout root, namely two
 * ImageViews, an inner ConstraintLayout, a RecyclerView, a Button and four TextViews. bind
 * performs nine lookups in a fixed order, each nested in the success of the previous one. Only
 * when all nine succeed does it call the private constructor, which stores them unchanged. The
 * inflate overloads inflate the layout without attaching it, add it to the parent on request and
 * then bind it, so callers get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final ConstraintLayout panelLayout;

    /**
     * The list is only located and typed here; this binding sets no adapter or layout manager.
     */
    public final RecyclerView itemsList;

    public final TextView headerText;

    public final ImageView badgeImage;

    public final Button actionButton;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    private RecyclerPanelBinding(ConstraintLayout rootView, ImageView iconImage,
            ConstraintLayout panelLayout, RecyclerView itemsList, TextView headerText,
            ImageView badgeImage, Button actionButton, TextView firstLabel, TextView secondLabel,
            TextView thirdLabel) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.panelLayout = panelLayout;
        this.itemsList = itemsList;
        this.headerText = headerText;
        this.badgeImage = badgeImage;
        this.actionButton = actionButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is panel_icon, panel_layout, items_list, header_text, badge_image,
     * action_button, first_label, second_label, third_label. The first null stops the chain, so a
     * layout missing both badge_image and third_label reports only badge_image.
     */
    public static RecyclerPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.panel_icon;
            // Each lookup casts at once, so a view of the wrong class throws ClassCastException on
            // its own line and never reaches the null test.
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.panel_layout;
                ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (panelLayout != null) {
                    id = R.id.items_list;
                    RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (itemsList != null) {
                        id = R.id.header_text;
                        TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (headerText != null) {
                            id = R.id.badge_image;
                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeImage != null) {
                                id = R.id.action_button;
                                Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (actionButton != null) {
                                    id = R.id.first_label;
                                    TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (firstLabel != null) {
                                        id = R.id.second_label;
                                        TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (secondLabel != null) {
                                            id = R.id.third_label;
                                            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (thirdLabel != null) {
                                                // The root is cast only here, after all nine
                                                // children are found, so a root that is not a
                                                // ConstraintLayout shows up only once its children
                                                // pass.
                                                return new RecyclerPanelBinding((ConstraintLayout) rootView, iconImage, panelLayout, itemsList, headerText, badgeImage, actionButton, firstLabel, secondLabel, thirdLabel);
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
        // id still holds the id of the failed lookup, and getResourceName turns it into the full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * parent.
     */
    public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards lets bind run on the
        // root itself rather than on the parent.
        View root = inflater.inflate(R.layout.view_recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
