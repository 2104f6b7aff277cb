/*
 * Shows one room passed in the "habitacion" intent extra and lets the user change its ggob range,
 * its observation and its clean or dirty state, or send a do-not-disturb mark. Each change follows
 * the same path. The local Habitaciones row is updated through a short-lived
 * GlobalesDataBaseHelper. Then, if a config row exists, a request string for api.php is built from
 * the first config row and passed to db.insertUrl, and the activity closes. Users whose perfil
 * starts with S get a toast and finish() before the form is filled.
 */
package com.example.globalessqlite

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.globalessqlite.databinding.ActivityHabitacionFormularioBinding
import java.net.URLEncoder

/**
 * Keeps no room state of its own. The Habitacion read in onCreate is captured by each click
 * listener, so every handler acts on the values the room had when the screen opened.
 */
class HabitacionFormulario : AppCompatActivity() {
    private lateinit var binding: ActivityHabitacionFormularioBinding
    /**
     * Used for config reads and insertUrl. The three actualizar methods open their own helper
     * instead of using this one.
     */
    private lateinit var db: GlobalesDataBaseHelper // DB Manager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHabitacionFormularioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = GlobalesDataBaseHelper(this)
        val configs =db.getConfig()
        // Only the first character of the first config's perfil counts, in any case. For example,
        // "supervisor" gives "S" and triggers the toast. An empty config list or an empty perfil
        // gives null and passes.
        if (configs.firstOrNull()?.perfil?.firstOrNull()?.uppercase() == "S") {
            Toast.makeText(this,"No tienes permisos!",Toast.LENGTH_SHORT).show()
            finish()
        }
        // The as? cast yields null when the extra is missing or of another type. In that case none
        // of the room fields or edit buttons are set up, and only the Nuevo parte and Volver
        // buttons respond.
        val habitacion = intent.getSerializableExtra("habitacion") as? Habitacion
        if(habitacion != null) {
            binding.idhab.setText(habitacion.id)
            binding.tratamiento.text = "Normal"
            // An empty vip leaves the "Normal" label in place. Any other text replaces it.
            if(habitacion.vip != "") {
                binding.tratamiento.text = habitacion.vip
            }
            binding.etTratObs.text = Editable.Factory.getInstance().newEditable(habitacion.extras)

            // Marcar Limpia o Sucia
            if (habitacion.estado.lowercase() == "limpia") {
                binding.btnMarcar.text = "Marcar SUCIA"
                binding.btnMarcar.setTextColor(Color.WHITE)
                binding.btnMarcar.setBackgroundColor(Color.parseColor("#FC535B"))
            } else {
                // This sets only the label and colours. When the room is not clean, bloq 0 shows
                // BLOQUEADA and any other bloq value shows Marcar LIMPIA. The click handler below
                // toggles estado the same way in both cases.
                if (habitacion.bloq == 0) {
                    binding.btnMarcar.text = "BLOQUEADA"
                    binding.btnMarcar.setTextColor(Color.BLACK)
                    binding.btnMarcar.setBackgroundColor(Color.parseColor("#ADD8E6"))
                } else {
                    binding.btnMarcar.text = "Marcar LIMPIA"
                    binding.btnMarcar.setTextColor(Color.BLACK)
                    binding.btnMarcar.setBackgroundColor(Color.parseColor("#B9EE84"))
                }
            }

            binding.etRango.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            // The filter rejects a whole inserted chunk unless every character is a digit. Typing
            // "7" or pasting "12" passes (null keeps the source). Pasting "1a" returns "" and
            // inserts nothing. Deletions have an empty source and are always allowed.
            binding.etRango.filters = arrayOf(
                // Filtro para permitir números sin decimales
                InputFilter { source, start, end, dest, dstart, dend ->
                    if (source.isNotEmpty() && !source.toString().matches("[0-9]+".toRegex())) {
                        ""
                    } else null
                }
            )
            binding.etRango.text = Editable.Factory.getInstance().newEditable(habitacion.ggob.toString())
            // edit actionlistener
            binding.etRango.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // IME_NULL is what the listener receives for a hardware Enter key, and
                    // IME_ACTION_DONE is the keyboard's done action. Both move focus on to the
                    // observation field and consume the event.
                    EditorInfo.IME_NULL -> {
                        binding.etObs.requestFocus()
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        binding.etObs.requestFocus()
                        return@setOnEditorActionListener true
                    }
                    else -> false
                }
            }
            // edit etObs
            binding.etObs.text = Editable.Factory.getInstance().newEditable(habitacion.obs)
            binding.etObs.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_NULL -> {
                        // Pressing Enter or done in the last field just hides the soft keyboard.
                        // The text is saved only by btnObs.
                        val imm = binding.etObs.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.etObs.windowToken, 0)
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        val imm = binding.etObs.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.etObs.windowToken, 0)
                        return@setOnEditorActionListener true
                    }
                    else -> false
                }
            }
            // btnCmb
            binding.btnCmbRango.setOnClickListener() {
                // Only emptiness is checked here. The digit filter covers typed input, while the
                // starting text comes from habitacion.ggob as it was stored.
                if(binding.etRango.text.isNotEmpty()) {
                    //modificar el rango en la tabla Habitaciones de local
                    val idHabitacion = habitacion.id // Id de la habitación que se actualizará
                    // mod local
                    actualizarRangoEnBaseDeDatos(idHabitacion,binding.etRango.text.toString())
                    // The configs list was read once in onCreate, so a config change made while
                    // this screen is open is not seen here.
                    if(configs.isNotEmpty()) {
                        val config = configs[0]
                        val apikey = config.clave
                        val psw = config.psw
                        val url: String
                        if(config.modoTest) {
                           // emp, cnt and the new ggob go through URLEncoder with UTF-8, so spaces
                           // become "+" and other reserved characters become %XX. For example, emp
                           // "Hotel Sol" is sent as "Hotel+Sol".
                           url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=test&vars=clave:${apikey}@psw:${psw}@acc:hab_rango_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${URLEncoder.encode(habitacion.cnt.toString(), "UTF-8")}@id:${habitacion.id}@ggob:${URLEncoder.encode(binding.etRango.text.toString(), "UTF-8")}"
                        } else {
                            url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:${apikey}@psw:${psw}@acc:hab_rango_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${URLEncoder.encode(habitacion.cnt.toString(), "UTF-8")}@id:${habitacion.id}@ggob:${URLEncoder.encode(binding.etRango.text.toString(), "UTF-8")}"
                        }
                        db.insertUrl(url)
                    }
                    // The activity closes after the local update whether or not a config row
                    // existed to build the remote request.
                    finish()
                } else {
                    Toast.makeText(this,"El campo rango está vacio!",Toast.LENGTH_SHORT).show()
                }
            }
            binding.btnObs.setOnClickListener() {
                //modificar la observación en la tabla Habitaciones de local
                val idHabitacion = habitacion.id // Id de la habitación que se actualizará
                // mod local
                actualizarObsEnBaseDeDatos(idHabitacion,binding.etObs.text.toString())
                if(configs.isNotEmpty()) {
                    val config = configs[0]
                    val apikey = config.clave
                    val psw = config.psw
                    val url: String
                    if(config.modoTest) {
                        // In this request the observation is the encoded value. For example, "sin
                        // toallas" is sent as "sin+toallas".
                        url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=test&vars=clave:${apikey}@psw:${psw}@acc:hab_obs_gober_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${URLEncoder.encode(habitacion.cnt.toString(), "UTF-8")}@id:${habitacion.id}@obs:${URLEncoder.encode(binding.etObs.text.toString(), "UTF-8")}"
                    } else {
                        url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:${apikey}@psw:${psw}@acc:hab_obs_gober_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${URLEncoder.encode(habitacion.cnt.toString(), "UTF-8")}@id:${habitacion.id}@obs:${URLEncoder.encode(binding.etObs.text.toString(), "UTF-8")}"
                    }
                    db.insertUrl(url)
                }
                finish()
            }
            binding.btnMarcar.setOnClickListener() {
                //modificar el estado en la tabla Habitaciones de local
                val idHabitacion = habitacion.id // Id de la habitación que se actualizará
                // The toggle depends only on the estado passed in. "LIMPIA" lowercases to "limpia"
                // and becomes "Sucia". Any other value, including "", becomes "Limpia".
                val nuevoEstado = if (habitacion.estado.lowercase() == "limpia") "Sucia" else "Limpia"  // Cambiar el estado a "Sucia/Limpia"

                // mod local
                actualizarEstadoEnBaseDeDatos(idHabitacion, nuevoEstado)
                // mod API local
                val configs = db.getConfig()
                // Unlike the range and observation handlers, this one re-reads the config at click
                // time.
                if(configs.isNotEmpty()) {
                    val config = configs[0]
                    val apikey = config.clave
                    val psw = config.psw
                    // This shadows the local nuevoEstado with the one-letter code for the API: "S"
                    // when the room was clean, "L" otherwise. It follows the same test as the
                    // local update, so both stay in step.
                    val nuevoEstado = if (habitacion.estado.lowercase() == "limpia") "S" else "L"
                    val url: String
                    if(config.modoTest) {
                        // Here id is URL-encoded and cnt is inserted as is, unlike the range and
                        // observation requests, which encode cnt.
                        url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=test&vars=clave:${apikey}@psw:${psw}@acc:hab_estado_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}@estado:${nuevoEstado}"
                    } else {
                        url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:${apikey}@psw:${psw}@acc:hab_estado_mod_kotlin@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}@estado:${nuevoEstado}"
                    }
                    db.insertUrl(url)
                }
                finish()
            }

            binding.btnNoMolestar.setOnClickListener(){
                val configs = db.getConfig()
                if(configs.isNotEmpty()) {
                    val config = configs[0]
                    val alertDialogBuilder = AlertDialog.Builder(this)
                    // Shared by both button lambdas. Each one assigns it just before inserting, so
                    // no value carries over between clicks.
                    var url = ""
                    alertDialogBuilder.setTitle("Seleccione una opción")
                    alertDialogBuilder.setMessage("Elija una de las siguientes opciones:")
                    // Queues a no_molestar action for this room and confirms with a toast. The
                    // activity stays open, so the user can send again.
                    alertDialogBuilder.setPositiveButton("No Molestar") { dialog, which ->
                        if(config.modoTest) {
                            url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=test&vars=clave:${config.clave}@psw:${config.psw}@acc:no_molestar@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}"
                        } else {
                            url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:${config.clave}@psw:${config.psw}@acc:no_molestar@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}"
                        }
                        db.insertUrl(url)
                        Toast.makeText(this, Html.fromHtml("<h4>Se envió la notificación<br>NO Molestar!</h4>"), Toast.LENGTH_SHORT).show()

                    }
                    // Queues the del_no_molestar action. The button text says it removes the last
                    // do-not-disturb mark.
                    alertDialogBuilder.setNegativeButton("Borrar Último") { dialog, which ->
                        if(config.modoTest) {
                            url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=test&vars=clave:${config.clave}@psw:${config.psw}@acc:del_no_molestar@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}"
                        } else {
                            url = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:${config.clave}@psw:${config.psw}@acc:del_no_molestar@emp:${URLEncoder.encode(habitacion.emp, "UTF-8")}@cnt:${habitacion.cnt}@id:${URLEncoder.encode(habitacion.id, "UTF-8")}"
                        }
                        db.insertUrl(url)
                        Toast.makeText(this, Html.fromHtml("<h4>Se ha borrado el último<br>NO Molestar!</h4>"), Toast.LENGTH_SHORT).show()
                    }
                    // An empty listener still closes the dialog, because AlertDialog dismisses
                    // itself on any button click.
                    alertDialogBuilder.setNeutralButton("Cancelar") { dialog, which ->
                    }
                    val alertDialog = alertDialogBuilder.create()
                    // If no config row exists, the button does nothing and no dialog appears.
                    alertDialog.show()
                }
            }
        }

        // Set up even when no room was passed. In that case habitacion?.id is null and toString()
        // puts the text "null" into habNum.
        binding.btnNuevoParte.setOnClickListener() {
            val intent = Intent(this,ParteFormulario::class.java)
            intent.putExtra("habNum",habitacion?.id.toString())
            startActivity(intent)
        }
        // btn cerrar
        binding.btnVolver.setOnClickListener() {
            finish()
        }
    }
    /**
     * Writes the new estado with bound arguments, so quotes in the values cannot break the SQL. An
     * id with no matching row changes nothing and raises no error. Both the database and the
     * helper are closed before returning.
     */
    private fun actualizarEstadoEnBaseDeDatos(idHabitacion: String, nuevoEstado: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val db = dbHelper.writableDatabase
        val sql = "UPDATE Habitaciones SET estado = ? WHERE id = ?"
        val values = arrayOf(nuevoEstado, idHabitacion)
        db.execSQL(sql, values)
        db.close()
        dbHelper.close()

    }
    /**
     * Works like actualizarEstadoEnBaseDeDatos but writes obs. An empty observation is stored as
     * an empty string, not skipped.
     */
    private fun actualizarObsEnBaseDeDatos(idHabitacion: String, observacion: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val db = dbHelper.writableDatabase
        val sql = "UPDATE Habitaciones SET obs = ? WHERE id = ?"
        val values = arrayOf(observacion, idHabitacion)
        db.execSQL(sql, values)
        db.close()
        dbHelper.close()
    }
    /**
     * Stores ggob as the text from the field. The caller only checks that this text is not empty.
     */
    private fun actualizarRangoEnBaseDeDatos(idHabitacion: String, ggob: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val db = dbHelper.writableDatabase
        val sql = "UPDATE Habitaciones SET ggob = ? WHERE id = ?"
        val values = arrayOf(ggob, idHabitacion)
        db.execSQL(sql, values)
        db.close()
        dbHelper.close()
    }
}
