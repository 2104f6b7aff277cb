/*
 * Binds the activity_mensajes_screen layout: a ConstraintLayout root, a button and a RecyclerView.
 * Inflation goes through bind, which requires both child ids, and the root doubles as main.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

public final class ActivityMensajesScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvMensajes;

  private ActivityMensajesScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVolver, @NonNull ConstraintLayout main, @NonNull RecyclerView rvMensajes) {
    this.rootView = rootView;
    this.btnVolver = btnVolver;
    this.main = main;
    this.rvMensajes = rvMensajes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMensajesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMensajesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mensajes_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMensajesScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search skips rootView itself.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_mensajes;
      RecyclerView rvMensajes = ViewBindings.findChildViewById(rootView, id);
      if (rvMensajes == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as main, so both fields hold one object.
      return new ActivityMensajesScreenBinding((ConstraintLayout) rootView, btnVolver, main,
          rvMensajes);
    }
    // Only reached after a failed lookup; id then holds btn_volver or rv_mensajes, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
