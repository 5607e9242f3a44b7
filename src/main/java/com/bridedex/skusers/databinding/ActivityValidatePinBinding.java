/*
 * Binds the activity_validate_pin layout to typed fields for a code entry box, two message texts,
 * an image, a next button and a toolbar. Either inflate overload creates the tree and passes it to
 * bind. bind checks the views in a fixed order and wraps the toolbar in a nested ToolbarBinding
 * before calling the private constructor. A missing view ends binding with an exception naming its
 * resource.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.EditText;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityValidatePinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's customsviews EditText, not the platform class, so the view with this id
   * must be that subclass or bind fails with ClassCastException.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final TextView haveAccount;

  @NonNull
  public final ImageView imagePin;

  @NonNull
  public final TextView messagePin;

  @NonNull
  public final Button nextButton;

  /**
   * A nested ToolbarBinding (not ToolbarNewBinding as on other screens), so the inner toolbar
   * views come from that binding's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityValidatePinBinding(@NonNull RelativeLayout rootView, @NonNull EditText code,
      @NonNull TextView haveAccount, @NonNull ImageView imagePin, @NonNull TextView messagePin,
      @NonNull Button nextButton, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.code = code;
    this.haveAccount = haveAccount;
    this.imagePin = imagePin;
    this.messagePin = messagePin;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidatePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives this layout's root, then attaches manually; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityValidatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_validate_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order and only the first missing one is reported. For example, with
   * both code and nextButton absent, the exception names code.
   */
  @NonNull
  public static ActivityValidatePinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.haveAccount;
      TextView haveAccount = ViewBindings.findChildViewById(rootView, id);
      if (haveAccount == null) {
        break missingId;
      }

      id = R.id.imagePin;
      ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
      if (imagePin == null) {
        break missingId;
      }

      id = R.id.messagePin;
      TextView messagePin = ViewBindings.findChildViewById(rootView, id);
      if (messagePin == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's existence is checked above; its inner views are resolved by
      // ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a RelativeLayout; any other root class throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivityValidatePinBinding((RelativeLayout) rootView, code, haveAccount, imagePin,
          messagePin, nextButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
