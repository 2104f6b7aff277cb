/*
 * Collects the views of the activity_main layout into non-null public fields, built by inflating
 * the layout or by binding a tree that already exists. Whichever entry point is used, control ends
 * in bind, which finds each id in turn and gives up at the first one missing. The fields are
 * final, so a binding keeps pointing at the views it found even if the hierarchy later changes.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Only the static factories can create instances, because the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private storage for the root LinearLayout; the same object is also published as main.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four Button fields, like every public field here, are checked as non-null by bind before
   * the constructor runs.
   */
  @NonNull
  public final Button btnActualizarDatos;

  @NonNull
  public final Button btnAjustesScreen;

  @NonNull
  public final Button btnGoberScreen;

  @NonNull
  public final Button btnPartesScreen;

  /**
   * CardView containers are required as well; if any is absent, bind throws rather than leaving
   * the field null.
   */
  @NonNull
  public final CardView cvActualizar;

  @NonNull
  public final CardView cvAjustes;

  @NonNull
  public final CardView cvGobernanta;

  @NonNull
  public final CardView cvPartes;

  @NonNull
  public final CardView cvPerfilData;

  @NonNull
  public final ImageView ivActualizar;

  @NonNull
  public final ImageView ivAjustes;

  @NonNull
  public final ImageView ivGober;

  @NonNull
  public final ImageView ivPartes;

  @NonNull
  public final ImageView logo;

  /**
   * This is the root LinearLayout itself, not a descendant, so getRoot() and main return one
   * object.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Typed as the Material FloatingActionButton, so the layout must use that class (or a subclass)
   * for this id or the assignment in bind fails.
   */
  @NonNull
  public final FloatingActionButton notification;

  @NonNull
  public final TextView tvActualizar;

  @NonNull
  public final TextView tvAjustes;

  @NonNull
  public final TextView tvEdificio;

  @NonNull
  public final TextView tvEnvios;

  @NonNull
  public final TextView tvGober;

  @NonNull
  public final TextView tvHora;

  @NonNull
  public final TextView tvPartes;

  @NonNull
  public final TextView tvPerfil;

  /**
   * Plain field assignment with no validation; bind is the only caller and has already rejected
   * nulls.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnActualizarDatos,
      @NonNull Button btnAjustesScreen, @NonNull Button btnGoberScreen,
      @NonNull Button btnPartesScreen, @NonNull CardView cvActualizar, @NonNull CardView cvAjustes,
      @NonNull CardView cvGobernanta, @NonNull CardView cvPartes, @NonNull CardView cvPerfilData,
      @NonNull ImageView ivActualizar, @NonNull ImageView ivAjustes, @NonNull ImageView ivGober,
      @NonNull ImageView ivPartes, @NonNull ImageView logo, @NonNull LinearLayout main,
      @NonNull FloatingActionButton notification, @NonNull TextView tvActualizar,
      @NonNull TextView tvAjustes, @NonNull TextView tvEdificio, @NonNull TextView tvEnvios,
      @NonNull TextView tvGober, @NonNull TextView tvHora, @NonNull TextView tvPartes,
      @NonNull TextView tvPerfil) {
    this.rootView = rootView;
    this.btnActualizarDatos = btnActualizarDatos;
    this.btnAjustesScreen = btnAjustesScreen;
    this.btnGoberScreen = btnGoberScreen;
    this.btnPartesScreen = btnPartesScreen;
    this.cvActualizar = cvActualizar;
    this.cvAjustes = cvAjustes;
    this.cvGobernanta = cvGobernanta;
    this.cvPartes = cvPartes;
    this.cvPerfilData = cvPerfilData;
    this.ivActualizar = ivActualizar;
    this.ivAjustes = ivAjustes;
    this.ivGober = ivGober;
    this.ivPartes = ivPartes;
    this.logo = logo;
    this.main = main;
    this.notification = notification;
    this.tvActualizar = tvActualizar;
    this.tvAjustes = tvAjustes;
    this.tvEdificio = tvEdificio;
    this.tvEnvios = tvEnvios;
    this.tvGober = tvGober;
    this.tvHora = tvHora;
    this.tvPartes = tvPartes;
    this.tvPerfil = tvPerfil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, so the caller does not need a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container and attachToParent false; the root's layout_*
    // attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed, even when attachToParent is true. parent only lets the inflater
    // produce LayoutParams, and returning the fresh root rather than the container keeps bind
    // working on this layout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup. id always holds the last id
    // tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btn_actualizar_datos;
      // Returns null when no view below rootView carries this id, which sends control to the error
      // path.
      Button btnActualizarDatos = ViewBindings.findChildViewById(rootView, id);
      if (btnActualizarDatos == null) {
        break missingId;
      }

      id = R.id.btn_ajustes_screen;
      Button btnAjustesScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnAjustesScreen == null) {
        break missingId;
      }

      id = R.id.btn_gober_screen;
      Button btnGoberScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnGoberScreen == null) {
        break missingId;
      }

      id = R.id.btn_partes_screen;
      Button btnPartesScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnPartesScreen == null) {
        break missingId;
      }

      id = R.id.cv_actualizar;
      CardView cvActualizar = ViewBindings.findChildViewById(rootView, id);
      if (cvActualizar == null) {
        break missingId;
      }

      id = R.id.cv_ajustes;
      CardView cvAjustes = ViewBindings.findChildViewById(rootView, id);
      if (cvAjustes == null) {
        break missingId;
      }

      id = R.id.cv_gobernanta;
      CardView cvGobernanta = ViewBindings.findChildViewById(rootView, id);
      if (cvGobernanta == null) {
        break missingId;
      }

      id = R.id.cv_partes;
      CardView cvPartes = ViewBindings.findChildViewById(rootView, id);
      if (cvPartes == null) {
        break missingId;
      }

      id = R.id.cv_perfil_data;
      CardView cvPerfilData = ViewBindings.findChildViewById(rootView, id);
      if (cvPerfilData == null) {
        break missingId;
      }

      id = R.id.iv_actualizar;
      ImageView ivActualizar = ViewBindings.findChildViewById(rootView, id);
      if (ivActualizar == null) {
        break missingId;
      }

      id = R.id.iv_ajustes;
      ImageView ivAjustes = ViewBindings.findChildViewById(rootView, id);
      if (ivAjustes == null) {
        break missingId;
      }

      id = R.id.iv_gober;
      ImageView ivGober = ViewBindings.findChildViewById(rootView, id);
      if (ivGober == null) {
        break missingId;
      }

      id = R.id.iv_partes;
      ImageView ivPartes = ViewBindings.findChildViewById(rootView, id);
      if (ivPartes == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Obtained by casting, because the child search does not match the root itself; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.notification;
      FloatingActionButton notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.tv_actualizar;
      TextView tvActualizar = ViewBindings.findChildViewById(rootView, id);
      if (tvActualizar == null) {
        break missingId;
      }

      id = R.id.tv_ajustes;
      TextView tvAjustes = ViewBindings.findChildViewById(rootView, id);
      if (tvAjustes == null) {
        break missingId;
      }

      id = R.id.tv_edificio;
      TextView tvEdificio = ViewBindings.findChildViewById(rootView, id);
      if (tvEdificio == null) {
        break missingId;
      }

      id = R.id.tv_envios;
      TextView tvEnvios = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvios == null) {
        break missingId;
      }

      id = R.id.tv_gober;
      TextView tvGober = ViewBindings.findChildViewById(rootView, id);
      if (tvGober == null) {
        break missingId;
      }

      id = R.id.tv_hora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      id = R.id.tv_partes;
      TextView tvPartes = ViewBindings.findChildViewById(rootView, id);
      if (tvPartes == null) {
        break missingId;
      }

      id = R.id.tv_perfil;
      TextView tvPerfil = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfil == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed, so every constructor argument is non-null.
      return new ActivityMainBinding((LinearLayout) rootView, btnActualizarDatos, btnAjustesScreen,
          btnGoberScreen, btnPartesScreen, cvActualizar, cvAjustes, cvGobernanta, cvPartes,
          cvPerfilData, ivActualizar, ivAjustes, ivGober, ivPartes, logo, main, notification,
          tvActualizar, tvAjustes, tvEdificio, tvEnvios, tvGober, tvHora, tvPartes, tvPerfil);
    }
    // Looks up the name of the failed id so the message shows, for example, id/tv_hora rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never created with absent views: it either returns complete or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
