/*
 * Binds the dialog_confirm_delivered layout, finding nine required descendants beneath a
 * RelativeLayout root. Either inflate overload passes the new root to bind, which checks each
 * child in order and builds the binding only when every one is present. Otherwise it throws
 * NullPointerException naming the first missing id. Besides the app's TextView, fields use
 * CircleImageView from the hdodenhof circleimageview library and the app's AutoSizeText, so the
 * layout must declare those exact classes.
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
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogConfirmDeliveredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout imageRoot;

  /**
   * A CircleImageView, so the layout's imageStudent view must be that library class or a subclass.
   */
  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final TextView not;

  @NonNull
  public final RelativeLayout rootImage;

  @NonNull
  public final android.widget.TextView textDialog;

  /**
   * Custom AutoSizeText view. A layout using a plain TextView here would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final AutoSizeText textTwo;

  @NonNull
  public final RelativeLayout tittleLayout;

  @NonNull
  public final TextView yes;

  private DialogConfirmDeliveredBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout imageRoot,
      @NonNull CircleImageView imageStudent, @NonNull TextView not, @NonNull RelativeLayout rootImage,
      @NonNull android.widget.TextView textDialog, @NonNull AutoSizeText textTwo,
      @NonNull RelativeLayout tittleLayout, @NonNull TextView yes) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.imageRoot = imageRoot;
    this.imageStudent = imageStudent;
    this.not = not;
    this.rootImage = rootImage;
    this.textDialog = textDialog;
    this.textTwo = textTwo;
    this.tittleLayout = tittleLayout;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached, then added to parent only when asked; that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeliveredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup searches every descendant, so backgroundCircle, imageRoot and rootImage are found
    // however deeply they are nested. Order is alphabetical by id name, and the first null ends
    // the search.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.imageRoot;
      RelativeLayout imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      // If the views before not were all found but not is missing, the break leaves id on not and
      // the message names it.
      id = R.id.not;
      TextView not = ViewBindings.findChildViewById(rootView, id);
      if (not == null) {
        break missingId;
      }

      id = R.id.rootImage;
      RelativeLayout rootImage = ViewBindings.findChildViewById(rootView, id);
      if (rootImage == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.textTwo;
      AutoSizeText textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root cast happens after all nine lookups and throws ClassCastException if the root is
      // not a RelativeLayout.
      return new DialogConfirmDeliveredBinding((RelativeLayout) rootView, backgroundCircle,
          imageRoot, imageStudent, not, rootImage, textDialog, textTwo, tittleLayout, yes);
    }
    // Resolves the id left by the break into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
