/*
 * Binds the dialog_choose_option layout, resolving four required children under a RelativeLayout
 * root. Calls go from either inflate overload into bind, which returns a filled binding or throws
 * NullPointerException naming the first missing id. Its rootLayout is a LinearLayout, unlike the
 * RelativeLayout of the same name in the sibling dialog bindings.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogChooseOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as LinearLayout, so a layout whose rootLayout is another container class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogChooseOptionBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout rootLayout, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rootLayout = rootLayout;
    this.textDialog = textDialog;
    this.tittleLayout = tittleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned; the optional
    // addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search so a break leaves it on the failed lookup. For example, if
    // cancel exists but rootLayout does not, the message names rootLayout.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException if the root is not a
      // RelativeLayout.
      return new DialogChooseOptionBinding((RelativeLayout) rootView, cancel, rootLayout, textDialog,
          tittleLayout);
    }
    // Maps the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
