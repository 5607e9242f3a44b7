/*
 * Binds the fragment_cars layout: a floating add button, a car RecyclerView, a wifi image, two
 * texts, several layouts and a nested toolbar. Both inflate overloads build the tree and call
 * bind, which resolves each child by id and wraps the toolbar view in its own binding object. bind
 * returns the holder only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing view. Here the root is a RelativeLayout, and rootViewFragment is a
 * separate descendant.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridedex.skusers.R;

public final class FragmentCarsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView imageWifi;

  @NonNull
  public final RelativeLayout principalLayout;

  @NonNull
  public final RecyclerView recyclerViewCars;

  /**
   * A FrameLayout found by id among the root's descendants, so it is a different object from the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootViewFragment;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Holds the binding of the toolbar view rather than the view itself; the toolbar's own children
   * are reached through this object.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private FragmentCarsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull ImageView imageWifi,
      @NonNull RelativeLayout principalLayout, @NonNull RecyclerView recyclerViewCars,
      @NonNull FrameLayout rootViewFragment, @NonNull RelativeLayout secondLayout,
      @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.imageWifi = imageWifi;
    this.principalLayout = principalLayout;
    this.recyclerViewCars = recyclerViewCars;
    this.rootViewFragment = rootViewFragment;
    this.secondLayout = secondLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached. The parent only supplies layout params, and attachToParent true
    // adds the view afterwards, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Lookups run in field order, each setting id first, so a missing add_button is reported
    // before any later view, even when several are absent.
    missingId: {
      // The id is add_button while the field is addButton; the lookup depends on the R.id name.
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.imageWifi;
      ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageWifi == null) {
        break missingId;
      }

      id = R.id.principalLayout;
      RelativeLayout principalLayout = ViewBindings.findChildViewById(rootView, id);
      if (principalLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewCars;
      RecyclerView recyclerViewCars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCars == null) {
        break missingId;
      }

      id = R.id.rootViewFragment;
      FrameLayout rootViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (rootViewFragment == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View because its typed access comes from
      // ToolbarNewOnlyButtonsBinding, not from a widget class.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before this holder is built, so whatever that bind does with the
      // toolbar's children happens before FragmentCarsBinding is created.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException after all lookups succeed.
      return new FragmentCarsBinding((RelativeLayout) rootView, addButton, imageWifi,
          principalLayout, recyclerViewCars, rootViewFragment, secondLayout, textOne, textTwo,
          binding_toolbar);
    }
    // Reached only by a break, so id holds the id of the view that was not found, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
