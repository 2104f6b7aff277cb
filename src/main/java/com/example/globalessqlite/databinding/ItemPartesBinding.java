/*
 * Provides typed references into the item_partes layout: a CoordinatorLayout root, one button and
 * three text views. The inflate overloads create the views and hand the root to bind, which is
 * also the entry point for an existing view. bind checks the four children in order and returns a
 * binding only when every one is present, otherwise it throws naming the first absent id.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

public final class ItemPartesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnIdParte;

  @NonNull
  public final TextView tvApertura;

  @NonNull
  public final TextView tvAsunto;

  @NonNull
  public final TextView tvImportancia;

  private ItemPartesBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnIdParte,
      @NonNull TextView tvApertura, @NonNull TextView tvAsunto, @NonNull TextView tvImportancia) {
    this.rootView = rootView;
    this.btnIdParte = btnIdParte;
    this.tvApertura = tvApertura;
    this.tvAsunto = tvAsunto;
    this.tvImportancia = tvImportancia;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root for bind, while a non-null
    // parent still shapes its layout parameters; addView below does the attaching and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_partes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips construction and carries the id of the failed lookup to the
    // error path; views checked later are not examined.
    missingId: {
      id = R.id.btn_IdParte;
      Button btnIdParte = ViewBindings.findChildViewById(rootView, id);
      if (btnIdParte == null) {
        break missingId;
      }

      id = R.id.tv_apertura;
      TextView tvApertura = ViewBindings.findChildViewById(rootView, id);
      if (tvApertura == null) {
        break missingId;
      }

      id = R.id.tv_asunto;
      TextView tvAsunto = ViewBindings.findChildViewById(rootView, id);
      if (tvAsunto == null) {
        break missingId;
      }

      id = R.id.tv_importancia;
      TextView tvImportancia = ViewBindings.findChildViewById(rootView, id);
      if (tvImportancia == null) {
        break missingId;
      }

      // All four views were found; the cast requires the root to be a CoordinatorLayout.
      return new ItemPartesBinding((CoordinatorLayout) rootView, btnIdParte, tvApertura, tvAsunto,
          tvImportancia);
    }
    // Example: with tv_asunto absent, the first two lookups succeed, id becomes R.id.tv_asunto,
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
