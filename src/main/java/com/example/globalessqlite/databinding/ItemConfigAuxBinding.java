/*
 * Wraps the item_config_aux layout, a CoordinatorLayout root holding one button and three text
 * views, in an object with typed references to those views. The two inflate methods create the
 * view tree and pass it to bind; a caller that already has the inflated view can call bind
 * directly. bind finds every required child first and constructs the binding only when all are
 * present, so its fields are never null.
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

public final class ItemConfigAuxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnIdConf;

  @NonNull
  public final TextView tvEdfName;

  @NonNull
  public final TextView tvModo;

  @NonNull
  public final TextView tvPerfil;

  private ItemConfigAuxBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnIdConf,
      @NonNull TextView tvEdfName, @NonNull TextView tvModo, @NonNull TextView tvPerfil) {
    this.rootView = rootView;
    this.btnIdConf = btnIdConf;
    this.tvEdfName = tvEdfName;
    this.tvModo = tvModo;
    this.tvPerfil = tvPerfil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigAuxBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with a null parent and no attaching, the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigAuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // is the view bind expects; the parent, when given, only supplies layout parameters, and the
    // attach is done by hand below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_config_aux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigAuxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id;
    // lookups after that one never run, and only one missing view is reported.
    missingId: {
      id = R.id.btn_IdConf;
      Button btnIdConf = ViewBindings.findChildViewById(rootView, id);
      if (btnIdConf == null) {
        break missingId;
      }

      id = R.id.tv_edf_name;
      TextView tvEdfName = ViewBindings.findChildViewById(rootView, id);
      if (tvEdfName == null) {
        break missingId;
      }

      id = R.id.tv_modo;
      TextView tvModo = ViewBindings.findChildViewById(rootView, id);
      if (tvModo == null) {
        break missingId;
      }

      id = R.id.tv_perfil;
      TextView tvPerfil = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfil == null) {
        break missingId;
      }

      // The root passed to bind must be a CoordinatorLayout, otherwise this cast throws
      // ClassCastException.
      return new ItemConfigAuxBinding((CoordinatorLayout) rootView, btnIdConf, tvEdfName, tvModo,
          tvPerfil);
    }
    // For example, if btn_IdConf and tv_edf_name are found but tv_modo is not, id is R.id.tv_modo,
    // and getResourceName yields a "package:id/tv_modo" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
