/*
 * Binds the fragment_top_up_channels layout under a ConstraintLayout root: four TopUpChannelButton
 * views, an amount TextView, a ScrollView, an inner ConstraintLayout and an included toolbar. bind
 * looks these up in a fixed order that mixes the channel buttons with the other views, and it
 * hands the toolbar to ToolbarBinding.bind. The private constructor stores the results unchanged.
 * The inflate overloads inflate the layout, attach it only on request and return the bound result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.wallet.TopUpChannelButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopUpChannelsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TopUpChannelButton firstChannelButton;

    public final TopUpChannelButton secondChannelButton;

    public final TextView amountText;

    /**
     * Nested binding for the included toolbar; its back button is reached as
     * toolbarInclude.backButton.
     */
    public final ToolbarBinding toolbarInclude;

    public final TopUpChannelButton thirdChannelButton;

    public final ScrollView scrollView;

    public final TopUpChannelButton fourthChannelButton;

    public final ConstraintLayout contentLayout;

    private TopUpChannelsBinding(ConstraintLayout rootView, TopUpChannelButton firstChannelButton,
            TopUpChannelButton secondChannelButton, TextView amountText,
            ToolbarBinding toolbarInclude, TopUpChannelButton thirdChannelButton,
            ScrollView scrollView, TopUpChannelButton fourthChannelButton,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.firstChannelButton = firstChannelButton;
        this.secondChannelButton = secondChannelButton;
        this.amountText = amountText;
        this.toolbarInclude = toolbarInclude;
        this.thirdChannelButton = thirdChannelButton;
        this.scrollView = scrollView;
        this.fourthChannelButton = fourthChannelButton;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order: first_channel_button, second_channel_button, text_view_amount,
     * toolbar_include, third_channel_button, scroll_view, fourth_channel_button, channels_layout.
     * A missing third button is reported only after the toolbar checks pass.
     */
    public static TopUpChannelsBinding bind(View rootView) {
        int id;
        // No break statement ends this block: every failed check falls through the closing braces
        // to the throw, with id holding the id just tried.
        missingId: {
            id = R.id.first_channel_button;
            TopUpChannelButton firstChannelButton = (TopUpChannelButton) ViewBindings.findChildViewById(rootView, id);
            if (firstChannelButton != null) {
                id = R.id.second_channel_button;
                TopUpChannelButton secondChannelButton = (TopUpChannelButton) ViewBindings.findChildViewById(rootView, id);
                if (secondChannelButton != null) {
                    id = R.id.text_view_amount;
                    TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (amountText != null) {
                        id = R.id.toolbar_include;
                        View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarInclude != null) {
                            // Runs before third_channel_button is checked. If the toolbar has no
                            // button_back, the exception comes from ToolbarBinding.bind and names
                            // button_back.
                            ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);
                            id = R.id.third_channel_button;
                            TopUpChannelButton thirdChannelButton = (TopUpChannelButton) ViewBindings.findChildViewById(rootView, id);
                            if (thirdChannelButton != null) {
                                id = R.id.scroll_view;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    id = R.id.fourth_channel_button;
                                    TopUpChannelButton fourthChannelButton = (TopUpChannelButton) ViewBindings.findChildViewById(rootView, id);
                                    if (fourthChannelButton != null) {
                                        // The inner layout comes from the channels_layout id and
                                        // is stored as contentLayout.
                                        id = R.id.channels_layout;
                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (contentLayout != null) {
                                            // The root is cast only after all eight lookups
                                            // succeed, so a root that is not a ConstraintLayout
                                            // throws ClassCastException here.
                                            return new TopUpChannelsBinding((ConstraintLayout) rootView, firstChannelButton, secondChannelButton, amountText, binding_toolbarInclude, thirdChannelButton, scrollView, fourthChannelButton, contentLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with the first three views and the toolbar present but no third button, id
        // is R.id.third_channel_button here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TopUpChannelsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopUpChannelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent fails at parent.addView with
        // NullPointerException, before bind runs.
        View root = inflater.inflate(R.layout.fragment_top_up_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
