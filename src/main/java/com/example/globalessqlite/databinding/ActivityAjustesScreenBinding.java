/*
 * Gives typed fields for the views of activity_ajustes_screen. Both inflate overloads end in bind,
 * which looks each view up under the root and passes them all to the private constructor. getRoot
 * returns the LinearLayout the layout was inflated as. When a view is missing, bind stops with an
 * exception that names it rather than returning a partly filled binding.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

/**
 * Views of activity_ajustes_screen. bind builds an instance only when all eight are found, so
 * every public field is non-null.
 */
public final class ActivityAjustesScreenBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final EditText etClave;

  @NonNull
  public final EditText etEdfName;

  @NonNull
  public final EditText etIdEdf;

  @NonNull
  public final EditText etPerfil;

  @NonNull
  public final EditText etSubgober;

  @NonNull
  public final Switch swModo;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check.
   */
  private ActivityAjustesScreenBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuardar,
      @NonNull Button btnVolver, @NonNull EditText etClave, @NonNull EditText etEdfName,
      @NonNull EditText etIdEdf, @NonNull EditText etPerfil, @NonNull EditText etSubgober,
      @NonNull Switch swModo) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.btnVolver = btnVolver;
    this.etClave = etClave;
    this.etEdfName = etEdfName;
    this.etIdEdf = etIdEdf;
    this.etPerfil = etPerfil;
    this.etSubgober = etSubgober;
    this.swModo = swModo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjustesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout_ attributes aren't resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjustesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added, so that bind always receives the layout root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_ajustes_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjustesScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so the error names the first missing view.
    missingId: {
      id = R.id.btn_guardar;
      // A view that has this id but a different type throws ClassCastException at this assignment,
      // not the missing-view error.
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.et_clave;
      EditText etClave = ViewBindings.findChildViewById(rootView, id);
      if (etClave == null) {
        break missingId;
      }

      id = R.id.et_edf_name;
      EditText etEdfName = ViewBindings.findChildViewById(rootView, id);
      if (etEdfName == null) {
        break missingId;
      }

      id = R.id.et_id_edf;
      EditText etIdEdf = ViewBindings.findChildViewById(rootView, id);
      if (etIdEdf == null) {
        break missingId;
      }

      id = R.id.et_perfil;
      EditText etPerfil = ViewBindings.findChildViewById(rootView, id);
      if (etPerfil == null) {
        break missingId;
      }

      id = R.id.et_subgober;
      EditText etSubgober = ViewBindings.findChildViewById(rootView, id);
      if (etSubgober == null) {
        break missingId;
      }

      // The last lookup: reaching the return below means all eight views were found.
      id = R.id.sw_modo;
      Switch swModo = ViewBindings.findChildViewById(rootView, id);
      if (swModo == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityAjustesScreenBinding((LinearLayout) rootView, btnGuardar, btnVolver,
          etClave, etEdfName, etIdEdf, etPerfil, etSubgober, swModo);
    }
    // getResourceName yields package:type/entry, so a missing et_perfil is reported as "Missing
    // required view with ID: com.example.globalessqlite:id/et_perfil".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks one of these views fails as soon as it is
    // inflated through this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
