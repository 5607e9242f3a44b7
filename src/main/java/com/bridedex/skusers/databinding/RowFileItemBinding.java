/*
 * Binds the row_file_item layout. inflate builds the tree and passes its root to bind, which looks
 * up fileView, imageFile and nameFile by id in that order and throws, naming the first one that is
 * absent. pdfView is not looked up; it is the root RelativeLayout itself, so getRoot and pdfView
 * return the same object.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowFileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fileView;

  @NonNull
  public final ImageView imageFile;

  @NonNull
  public final TextView nameFile;

  /**
   * Same object as the root; bind assigns it by casting rootView rather than searching for an id.
   */
  @NonNull
  public final RelativeLayout pdfView;

  private RowFileItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fileView,
      @NonNull ImageView imageFile, @NonNull TextView nameFile, @NonNull RelativeLayout pdfView) {
    this.rootView = rootView;
    this.fileView = fileView;
    this.imageFile = imageFile;
    this.nameFile = nameFile;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens afterwards only when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.row_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fileView;
      RelativeLayout fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      id = R.id.imageFile;
      ImageView imageFile = ViewBindings.findChildViewById(rootView, id);
      if (imageFile == null) {
        break missingId;
      }

      id = R.id.nameFile;
      TextView nameFile = ViewBindings.findChildViewById(rootView, id);
      if (nameFile == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // a ClassCastException before the binding is built.
      RelativeLayout pdfView = (RelativeLayout) rootView;

      return new RowFileItemBinding((RelativeLayout) rootView, fileView, imageFile, nameFile,
          pdfView);
    }
    // Reached only after a break, with id still holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
