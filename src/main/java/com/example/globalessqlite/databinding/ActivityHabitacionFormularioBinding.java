/*
 * Holds the views of activity_habitacion_formulario under one LinearLayout root: six Buttons,
 * three EditTexts and two TextViews. inflate builds the layout and hands its root to bind. bind
 * looks the views up one by one and only then calls the private constructor, which stores them in
 * final fields. Nothing is looked up again after bind, so the fields reflect the hierarchy as it
 * was at binding time.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

/**
 * Views of activity_habitacion_formulario. bind builds an instance only when all eleven are found,
 * so every public field is non-null.
 */
public final class ActivityHabitacionFormularioBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCmbRango;

  @NonNull
  public final Button btnMarcar;

  @NonNull
  public final Button btnNoMolestar;

  @NonNull
  public final Button btnNuevoParte;

  @NonNull
  public final Button btnObs;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final EditText etObs;

  @NonNull
  public final EditText etRango;

  @NonNull
  public final EditText etTratObs;

  /**
   * idhab and tratamiento are typed TextView, so bind accepts any view with those ids whose class
   * extends TextView, EditText and Button included.
   */
  @NonNull
  public final TextView idhab;

  @NonNull
  public final TextView tratamiento;

  /**
   * Only bind calls this; the arguments follow the order of the lookups in bind.
   */
  private ActivityHabitacionFormularioBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCmbRango, @NonNull Button btnMarcar, @NonNull Button btnNoMolestar,
      @NonNull Button btnNuevoParte, @NonNull Button btnObs, @NonNull Button btnVolver,
      @NonNull EditText etObs, @NonNull EditText etRango, @NonNull EditText etTratObs,
      @NonNull TextView idhab, @NonNull TextView tratamiento) {
    this.rootView = rootView;
    this.btnCmbRango = btnCmbRango;
    this.btnMarcar = btnMarcar;
    this.btnNoMolestar = btnNoMolestar;
    this.btnNuevoParte = btnNuevoParte;
    this.btnObs = btnObs;
    this.btnVolver = btnVolver;
    this.etObs = etObs;
    this.etRango = etRango;
    this.etTratObs = etTratObs;
    this.idhab = idhab;
    this.tratamiento = tratamiento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitacionFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is nothing to attach to, and no parent to size
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitacionFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added, so that bind always receives the layout root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_habitacion_formulario, parent, false);
    // When attaching, parent must be non-null despite @Nullable; it receives the root after
    // inflation and before binding, so bind sees the same views either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitacionFormularioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so the error names the first missing view.
    missingId: {
      // Checked in field order: if btn_cmb_rango is absent, the ten later ids are never tried.
      id = R.id.btn_cmb_rango;
      Button btnCmbRango = ViewBindings.findChildViewById(rootView, id);
      if (btnCmbRango == null) {
        break missingId;
      }

      id = R.id.btn_marcar;
      Button btnMarcar = ViewBindings.findChildViewById(rootView, id);
      if (btnMarcar == null) {
        break missingId;
      }

      id = R.id.btn_no_molestar;
      Button btnNoMolestar = ViewBindings.findChildViewById(rootView, id);
      if (btnNoMolestar == null) {
        break missingId;
      }

      id = R.id.btn_nuevo_parte;
      Button btnNuevoParte = ViewBindings.findChildViewById(rootView, id);
      if (btnNuevoParte == null) {
        break missingId;
      }

      id = R.id.btn_obs;
      Button btnObs = ViewBindings.findChildViewById(rootView, id);
      if (btnObs == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.et_obs;
      EditText etObs = ViewBindings.findChildViewById(rootView, id);
      if (etObs == null) {
        break missingId;
      }

      // Example: if only et_rango is missing, btn_cmb_rango through et_obs are found, id holds
      // R.id.et_rango when the break jumps out, and the message names et_rango.
      id = R.id.et_rango;
      EditText etRango = ViewBindings.findChildViewById(rootView, id);
      if (etRango == null) {
        break missingId;
      }

      id = R.id.et_trat_obs;
      EditText etTratObs = ViewBindings.findChildViewById(rootView, id);
      if (etTratObs == null) {
        break missingId;
      }

      // The id has no prefix, like tratamiento below; in an error its resource name still reads
      // ...:id/idhab.
      id = R.id.idhab;
      TextView idhab = ViewBindings.findChildViewById(rootView, id);
      if (idhab == null) {
        break missingId;
      }

      id = R.id.tratamiento;
      TextView tratamiento = ViewBindings.findChildViewById(rootView, id);
      if (tratamiento == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityHabitacionFormularioBinding((LinearLayout) rootView, btnCmbRango,
          btnMarcar, btnNoMolestar, btnNuevoParte, btnObs, btnVolver, etObs, etRango, etTratObs,
          idhab, tratamiento);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so whatever inflates this layout stops on a missing view rather
    // than running with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
