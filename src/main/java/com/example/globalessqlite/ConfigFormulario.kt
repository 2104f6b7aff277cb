/*
 * Shows a configuration received as a serializable extra in read-only fields and lets the user
 * adopt it. The save button stores the field texts as the active Config through
 * GlobalesDataBaseHelper, along with the password, which comes only from the extra. It then clears
 * the stored Habs and Partes and closes the screen. The return button closes without saving
 * anything.
 */
package com.example.globalessqlite

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.globalessqlite.databinding.ActivityAjustesScreenBinding

class ConfigFormulario : AppCompatActivity() {
    private lateinit var binding: ActivityAjustesScreenBinding
    private lateinit var db: GlobalesDataBaseHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAjustesScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        db = GlobalesDataBaseHelper(this)

        var configAux: ConfigAux? = null
        val selectConfig = intent.getSerializableExtra("configAux")
        // A missing extra, or one that is not a ConfigAux, leaves configAux null, so the fields
        // below fall back to empty text or to the string form of null.
        if(selectConfig is ConfigAux){configAux = selectConfig}

        binding.etIdEdf.setText(Editable.Factory.getInstance().newEditable(configAux?.idEdf.toString()))
        binding.etIdEdf.isEnabled = false

        // Done, or IME_NULL as sent for a hardware Enter, moves focus on to the profile field and
        // consumes the event; other actions return false for default handling.
        binding.etIdEdf.setOnEditorActionListener{ _, actionId, _ ->
            when(actionId){
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE->{
                    binding.etPerfil.requestFocus()
                    true
                } else -> false
            }
        }
        binding.etEdfName.setText(Editable.Factory.getInstance().newEditable(configAux?.nameEdf ?: ""))
        binding.etEdfName.isEnabled = false

        // Same pattern, but focus goes from the name field back to the id field.
        binding.etEdfName.setOnEditorActionListener{ _, actionId, _ ->
            when(actionId){
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE->{
                    binding.etIdEdf.requestFocus()
                    true
                } else -> false
            }
        }
        binding.etPerfil.setText(Editable.Factory.getInstance().newEditable(configAux?.perfil ?: ""))
        binding.etPerfil.isEnabled = false

        binding.etSubgober.setText(Editable.Factory.getInstance().newEditable(configAux?.subgober.toString()))
        binding.etSubgober.isEnabled = false

        binding.etClave.setText(Editable.Factory.getInstance().newEditable(configAux?.clave.toString()))
        binding.etClave.isEnabled = false

        // With no config, the switch keeps its layout default.
        if (configAux != null) {
            binding.swModo.isChecked = configAux.modoTest
        }
        binding.swModo.isEnabled = false

        binding.btnGuardar.text = "Seleccionar Config"
        binding.btnGuardar.setOnClickListener {
            val idEDF = binding.etIdEdf.text.toString()
            val nameEDF = binding.etEdfName.text.toString()
            val perfil = binding.etPerfil.text.toString()
            val subgober = binding.etSubgober.text.toString()
            val clave = binding.etClave.text.toString()
            val modoTest = binding.swModo.isChecked
            // The password has no field on screen, so it is read straight from the received
            // config.
            val psw = configAux?.psw.toString()

            // The constructor takes the name before the id, which is the reverse of the on-screen
            // order.
            val configAux: Config = Config(nameEDF, idEDF, perfil, subgober, clave,  modoTest, psw)
            db.insertOrUpdateConfig(configAux)
            // The stored rooms and parts are removed once the new config is saved, so they must be
            // reloaded, as the toast asks.
            db.deleteAllHabs()
            db.deleteAllPartes()
            this.finish()
            Toast.makeText(
                this,
                Html.fromHtml("<h4>Config Seleccionada<br>(Actualiza Datos)</h4>"),
                Toast.LENGTH_SHORT
            ).show()
        }
        binding.btnVolver.setOnClickListener {
            this.finish()
        }
    }

}
