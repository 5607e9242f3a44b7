/*
 * Wraps the dialog_experience layout. The inflate overloads produce the view tree and pass its
 * root to bind, which requires eight children in a fixed order. These are a close ImageView, an
 * AppCompatTextView, an AppCompatButton, and five separate star ImageViews. bind returns them as
 * public fields beside the RelativeLayout root used by getRoot. Unlike the other dialog bindings
 * shown, none of these fields use the app's customsviews TextView. Any missing child makes bind
 * throw a NullPointerException naming the first absent ID.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogExperienceBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so bind fails with a
   * ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeCross;

  @NonNull
  public final AppCompatTextView notAsk;

  @NonNull
  public final AppCompatButton rate;

  /**
   * star1 through star5 are independent fields, one per ID from star_1 to star_5, and bind
   * requires all five to exist.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private DialogExperienceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeCross,
      @NonNull AppCompatTextView notAsk, @NonNull AppCompatButton rate, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5) {
    this.rootView = rootView;
    this.closeCross = closeCross;
    this.notAsk = notAsk;
    this.rate = rate;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent still supply layout params. The add below happens
    // only when attachToParent is true, and it requires a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExperienceBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's ID so a break reports the view that was missing. If star_3 is
    // absent, for example, the message names star_3, and star_4 and star_5 are never searched.
    missingId: {
      id = R.id.close_cross;
      ImageView closeCross = ViewBindings.findChildViewById(rootView, id);
      if (closeCross == null) {
        break missingId;
      }

      id = R.id.not_ask;
      AppCompatTextView notAsk = ViewBindings.findChildViewById(rootView, id);
      if (notAsk == null) {
        break missingId;
      }

      id = R.id.rate;
      AppCompatButton rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      return new DialogExperienceBinding((RelativeLayout) rootView, closeCross, notAsk, rate, star1,
          star2, star3, star4, star5);
    }
    // Maps the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
