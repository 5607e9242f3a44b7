/*
 * Binds activity_contacts for ContactsActivity: the search field and its icon, the contacts
 * RecyclerView and the cancel text. inflate creates the tree, and bind looks each view up by id,
 * throwing for the first one absent; this binding holds no toolbar.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_contacts, the layout of ContactsActivity. Holds the views that
 * ContactsActivity reads, each of them required.
 */
public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Layout id iv_search_icon; the field name is its camelCase form.
   */
  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * The RecyclerView itself; its row views are not part of this binding.
   */
  @NonNull
  public final RecyclerView recyclerViewContact;

  @NonNull
  public final EditText searchBarEditText;

  /**
   * Private; bind is the only caller.
   */
  private ActivityContactsBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView ivSearchIcon, @NonNull RecyclerView recyclerViewContact,
      @NonNull EditText searchBarEditText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivSearchIcon = ivSearchIcon;
    this.recyclerViewContact = recyclerViewContact;
    this.searchBarEditText = searchBarEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout root that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      // Lookups run cancel, iv_search_icon, recyclerViewContact, searchBarEditText, so the first
      // missing one in that order is reported.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.recyclerViewContact;
      // findChildViewById returns null when no descendant has the id, which sends control to the
      // throw.
      RecyclerView recyclerViewContact = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContact == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      // Every view was found; a root that is not a RelativeLayout fails at the cast.
      return new ActivityContactsBinding((RelativeLayout) rootView, cancel, ivSearchIcon,
          recyclerViewContact, searchBarEditText);
    }
    // Full resource name of the missing id, e.g. one ending in id/iv_search_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
