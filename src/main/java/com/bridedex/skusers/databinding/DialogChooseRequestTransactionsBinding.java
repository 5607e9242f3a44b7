/*
 * Binds the dialog_choose_request_transactions layout, finding seven required descendants under a
 * RelativeLayout root. Inflation and binding are separate steps: inflate builds the tree, then
 * bind checks the children one by one. bind returns a binding of final references, or throws
 * NullPointerException naming the first missing id. requestAll and requestOnlyThis are typed as
 * RelativeLayout, so those ids must sit on RelativeLayout views in the layout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogChooseRequestTransactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Platform ImageView. The other text fields use the app's custom TextView, except textDialog.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView messageQuantity;

  /**
   * Typed as a container rather than a text view, so the layout must declare request_all as a
   * RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout requestAll;

  @NonNull
  public final RelativeLayout requestOnlyThis;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogChooseRequestTransactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull TextView messageQuantity,
      @NonNull RelativeLayout requestAll, @NonNull RelativeLayout requestOnlyThis,
      @NonNull RelativeLayout rootLayout, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.close = close;
    this.messageQuantity = messageQuantity;
    this.requestAll = requestAll;
    this.requestOnlyThis = requestOnlyThis;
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
  public static DialogChooseRequestTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseRequestTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params while still
    // returning the root itself. An attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_choose_request_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseRequestTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so on a break id names the failed view. For example,
    // with close and message_quantity found but request_all absent, the message names request_all.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.message_quantity;
      TextView messageQuantity = ViewBindings.findChildViewById(rootView, id);
      if (messageQuantity == null) {
        break missingId;
      }

      id = R.id.request_all;
      RelativeLayout requestAll = ViewBindings.findChildViewById(rootView, id);
      if (requestAll == null) {
        break missingId;
      }

      id = R.id.request_only_this;
      RelativeLayout requestOnlyThis = ViewBindings.findChildViewById(rootView, id);
      if (requestOnlyThis == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // A descendant found by id. It is a different view from the root returned by getRoot.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only once every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new DialogChooseRequestTransactionsBinding((RelativeLayout) rootView, close,
          messageQuantity, requestAll, requestOnlyThis, rootLayout, textDialog, tittleLayout);
    }
    // Resolves the failed numeric id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
