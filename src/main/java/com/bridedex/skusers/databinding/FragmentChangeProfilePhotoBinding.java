/*
 * Gives typed access to the four views of the fragment_change_profile_photo layout. inflate builds
 * the layout and hands its root to bind, or a caller binds a root it already has. bind checks
 * backgroundCircle, imageParent, name and takePhotoLayout in that order and throws a
 * NullPointerException for the first one absent, so a returned instance has every field set. The
 * root, like two of the fields, must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for fragment_change_profile_photo, the layout of ChangeProfilePhoto. Holds the views that
 * ChangeProfilePhoto reads, each of them required.
 */
public final class FragmentChangeProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final RelativeLayout backgroundCircle;

  /**
   * A CircleImageView from the hdodenhof circleimageview library, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final CircleImageView imageParent;

  /**
   * Typed as the app's customsviews TextView rather than android.widget.TextView.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every lookup
   * succeeds.
   */
  private FragmentChangeProfilePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull CircleImageView imageParent,
      @NonNull TextView name, @NonNull RelativeLayout takePhotoLayout) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.imageParent = imageParent;
    this.name = name;
    this.takePhotoLayout = takePhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_change_profile_photo, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.imageParent;
      // The found view is cast to CircleImageView on assignment, so a plain ImageView with this id
      // would throw ClassCastException.
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.takePhotoLayout;
      RelativeLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      return new FragmentChangeProfilePhotoBinding((RelativeLayout) rootView, backgroundCircle,
          imageParent, name, takePhotoLayout);
    }
    // Example: if backgroundCircle and imageParent are found but name is not, id is R.id.name
    // here. The message shows only that id, and takePhotoLayout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
