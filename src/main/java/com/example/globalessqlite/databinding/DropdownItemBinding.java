/*
 * Wraps a layout whose root is itself a TextView. There are no child lookups, so bind only checks
 * for null and casts the root.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.globalessqlite.R;

public final class DropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as the root view, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final TextView selTxt;

  private DropdownItemBinding(@NonNull TextView rootView, @NonNull TextView selTxt) {
    this.rootView = rootView;
    this.selTxt = selTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemBinding bind(@NonNull View rootView) {
    // This is the only failure check here, because there are no child ids to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the item view itself, so it is cast and not searched. Any view that is not a
    // TextView causes a ClassCastException.
    TextView selTxt = (TextView) rootView;

    return new DropdownItemBinding((TextView) rootView, selTxt);
  }
}
