/*
 * Binds the views of the activity_configaux_screen layout. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up four buttons and a RecyclerView by id and keeps
 * them, with the root, in one holder whose fields never change after construction.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

/**
 * Views of activity_configaux_screen. bind builds an instance only when all five are found, so
 * every public field is non-null.
 */
public final class ActivityConfigauxScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActualizarApk;

  @NonNull
  public final Button btnNuevaConf;

  @NonNull
  public final Button btnResetRangos;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final RecyclerView rvConfigs;

  private ActivityConfigauxScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActualizarApk, @NonNull Button btnNuevaConf,
      @NonNull Button btnResetRangos, @NonNull Button btnVolver, @NonNull RecyclerView rvConfigs) {
    this.rootView = rootView;
    this.btnActualizarApk = btnActualizarApk;
    this.btnNuevaConf = btnNuevaConf;
    this.btnResetRangos = btnResetRangos;
    this.btnVolver = btnVolver;
    this.rvConfigs = rvConfigs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigauxScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is left detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigauxScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent.
    // Attaching is then done by hand, so bind always receives the layout's root.
    View root = inflater.inflate(R.layout.activity_configaux_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigauxScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labelled block
    // leaves id naming the first view not found. For example, a missing btn_reset_rangos stops at
    // the third lookup and reports that id.
    missingId: {
      id = R.id.btn_actualizar_apk;
      Button btnActualizarApk = ViewBindings.findChildViewById(rootView, id);
      if (btnActualizarApk == null) {
        break missingId;
      }

      id = R.id.btn_nueva_conf;
      Button btnNuevaConf = ViewBindings.findChildViewById(rootView, id);
      if (btnNuevaConf == null) {
        break missingId;
      }

      id = R.id.btn_reset_rangos;
      Button btnResetRangos = ViewBindings.findChildViewById(rootView, id);
      if (btnResetRangos == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.rv_configs;
      RecyclerView rvConfigs = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigs == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityConfigauxScreenBinding((LinearLayout) rootView, btnActualizarApk,
          btnNuevaConf, btnResetRangos, btnVolver, rvConfigs);
    }
    // Turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
