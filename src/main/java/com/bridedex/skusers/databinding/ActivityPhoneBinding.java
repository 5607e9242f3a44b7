/*
 * Gives typed access to the views of the activity_phone layout, so callers do not have to look
 * them up one by one. A caller gets an instance from inflate, which builds the layout and passes
 * its root to bind, or calls bind directly on a root it already holds. bind looks up each required
 * id in a fixed order and throws at the first one it cannot find, so a returned instance has all
 * eight view fields set. The toolbar entry is wrapped in its own ToolbarNewBinding, and the root
 * must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_phone, the layout of PhoneActivity. Holds the views that PhoneActivity
 * reads, each of them required.
 */
public final class ActivityPhoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final RecyclerView recyclerViewContact;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final Spinner spinnerFlag;

  /**
   * Typed as the app's customsviews TextView, not android.widget.TextView, so the view with this
   * id must be of that class.
   */
  @NonNull
  public final TextView titlePhone;

  /**
   * Holds a binding for the included toolbar layout rather than a View; the views inside the
   * toolbar are reached through its fields.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final LinearLayout viewGroup;

  private ActivityPhoneBinding(@NonNull RelativeLayout rootView, @NonNull Button nextButton,
      @NonNull EditText phoneEditText, @NonNull RecyclerView recyclerViewContact,
      @NonNull ImageView searchView, @NonNull Spinner spinnerFlag, @NonNull TextView titlePhone,
      @NonNull ToolbarNewBinding toolbar, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.phoneEditText = phoneEditText;
    this.recyclerViewContact = recyclerViewContact;
    this.searchView = searchView;
    this.spinnerFlag = spinnerFlag;
    this.titlePhone = titlePhone;
    this.toolbar = toolbar;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.nextButton;
      // The found view is cast to this local's type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of leaving the block.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.recyclerViewContact;
      RecyclerView recyclerViewContact = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContact == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spinnerFlag;
      Spinner spinnerFlag = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFlag == null) {
        break missingId;
      }

      id = R.id.titlePhone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so its inner lookups run before
      // viewGroup is checked.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      return new ActivityPhoneBinding((RelativeLayout) rootView, nextButton, phoneEditText,
          recyclerViewContact, searchView, spinnerFlag, titlePhone, binding_toolbar, viewGroup);
    }
    // Example: if nextButton and phoneEditText are found but recyclerViewContact is absent, id is
    // R.id.recyclerViewContact here and getResourceName gives a name like
    // package:id/recyclerViewContact. Only that first missing id appears in the message, even if
    // later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
