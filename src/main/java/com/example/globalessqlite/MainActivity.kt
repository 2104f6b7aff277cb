package com.example.globalessqlite

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.example.globalessqlite.databinding.ActivityMainBinding

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    companion object {
        private const val RC_NOTIFICATION = 99
    }

    private lateinit var binding: ActivityMainBinding

    lateinit var db: GlobalesDataBaseHelper
    @Volatile private var isRequestPending = false // set on the OkHttp thread, read on the main one

    private val handler = Handler()

    private val updateTimeRunnable = object : Runnable {
        override fun run() {
            val currentTimeAndDate = getCurrentTimeAndDate()
            binding.tvHora.text = currentTimeAndDate
            // The delay counts from when the text was set, not from the minute boundary, so the
            // shown time can be up to about a minute behind.
            handler.postDelayed(this, 60000) // Actualiza cada minuto (60,000 milisegundos)
        }
    }

    private val updateEnviosRunnable = object : Runnable {

        override fun run() {
            val count = db.obtenerCantidadRegistrosUrls()
            binding.tvEnvios.text = "Envios: $count"
            handler.postDelayed(this, 5000) // Actualiza cada 5 segundos (5,000 milisegundos)
        }
    }

    /**
     * Runs every 10 s and walks the queued URLs in the order getUrlsInOrder returns them. A URL is
     * deleted only after its callback reports success, so a failed send stays queued for the next
     * pass.
     */
    private val enviarURLRunnable = object : Runnable {
        override fun run() {
            val listaUrls = db.getUrlsInOrder()
            // Only one POST can be in flight at a time. URLs reached while isRequestPending is
            // true are skipped in this pass and tried again 10 s later.
            for (url in listaUrls) {
                // Función para hacer una solicitud POST con OkHttp utilizando la URL específica
                enviarSolicitudPost(url) { exito ->
                    if (exito) {
                        // Borrar la URL si la solicitud fue exitosa
                        db.deleteUrl(url)
                    }
                }
            }
            // Esperar 10 segundos antes de volver a ejecutar este método
            handler.postDelayed(this, 10000)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Splash Screen
        installSplashScreen()
        //----------------------------------------------------------------------------------

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions grant
        // notifications without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                RC_NOTIFICATION
            )
        }

        //--------------------------------------------

        val widthInDp = this.resources.configuration.screenWidthDp
        val heightInDp = this.resources.configuration.screenHeightDp
        // Screen size in dp passed to PartesAsyncTask, for example "411 x 891".
        val anchoxalto = "$widthInDp x $heightInDp"

        db = GlobalesDataBaseHelper(this)

        // Ir Mensajes
        binding.notification.setOnClickListener {
            val intent = Intent(this, MensajesScreen::class.java)
            startActivity(intent)
        }

        // Verificar si existe al menos un registro en la tabla
        val configList = db.getConfig()

        if (configList.isNotEmpty()) {
            // Obtén el primer registro (índice 0)
            val firstConfig = configList[0]

            // Accede a los atributos del primer registro
            binding.tvEdificio.text = firstConfig.nameEdf + " (" + firstConfig.subgober + ")"
            binding.tvPerfil.text = "${firstConfig.perfil} - ${firstConfig.clave}"

            createNotificationChannel()
            // Called on every launch that has a config. With the same request code and intent,
            // setRepeating replaces the earlier alarm instead of adding another.
            scheduleAlarm(this)

            // Iniciar envíos y contador de envíos
            handler.post(enviarURLRunnable)

            handler.post(updateEnviosRunnable)

            if (hayInternet()) {

                // Borrar tabla partes
                db.deleteAllPartes()

                // Parts are cleared before PartesAsyncTask reloads them, so old and new rows don't
                // mix.
                val asyncTaskHabs = HabitacionesAsyncTask(db)
                val asyncTaskPartes = PartesAsyncTask(db, anchoxalto, this)
                val asyncTaskPartesTipoLista = PartesTipoListaAsyncTask(db)

                // All three tasks run in parallel on the thread pool, with no ordering between
                // them.
                asyncTaskHabs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                asyncTaskPartesTipoLista.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                asyncTaskPartes.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            } else {
                Toast.makeText(
                    this,
                    Html.fromHtml("No hay conexión<br>a internet!"),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            binding.tvEdificio.text = "--------- (-)"
            binding.tvPerfil.text = "---------" + " - " + "-----"
        }


        // Habitaciones
        binding.btnGoberScreen.setOnClickListener {
            val intent = Intent(this, HabitacionesScreen::class.java)
            startActivity(intent)
        }

        binding.btnActualizarDatos.setOnClickListener {
            if (hayInternet()) {

                // Comprobar si hay envíos en cola
                val listaUrls = db.getUrlsInOrder()
                // Refresh is refused while sends are queued. If there is no config, nothing
                // happens and no toast is shown.
                if (listaUrls.isNotEmpty()) {
                    mostrarToast("Hay envíos en cola,<br>espera!")
                } else {

                    // Actualizar solo si hay config
                    val configListBtn = db.getConfig()

                    if (configListBtn.isNotEmpty()) {

                        // Borrar tabla partes
                        db.deleteAllPartes()

                        val asyncTaskHabs = HabitacionesAsyncTask(db)
                        val asyncTaskPartes = PartesAsyncTask(db, anchoxalto, this)

                        asyncTaskHabs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        asyncTaskPartes.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                        mostrarToast("Datos Actualizados")
                    }
                }
            } else {
                mostrarToast("No hay conexión<br>a internet!")
            }
        }

        // Ajustes
        binding.btnAjustesScreen.setOnClickListener {
            val intent = Intent(this, ConfigAuxScreen::class.java)
            startActivity(intent)
        }

        // Listado Partes
        binding.btnPartesScreen.setOnClickListener {
            val intent = Intent(this, PartesScreen::class.java)
            startActivity(intent)
        }

        // Iniciar las actualizaciones de la hora
        handler.post(updateTimeRunnable)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Notificacion

    private fun createNotificationChannel() {
        // Creating a channel with an existing id doesn't duplicate it, so repeated launches are
        // harmless.
        val channel = NotificationChannel("globales_id", "Globales", NotificationManager.IMPORTANCE_DEFAULT).apply {
            enableLights(true)
            lightColor = Color.RED
            enableVibration(true)
            description = "Globales Channel"
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    // Alarma

    private fun scheduleAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val intervalMillis: Long = 30000
        // First fire is 30 s from now, then every 30 s, waking the device (RTC_WAKEUP).
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis,
            pendingIntent
        )
    }


    /**
     * Sends a POST with an empty body. The callback may never be called: a call made while another
     * is pending returns at once.
     */
    private fun enviarSolicitudPost(url: String, callback: (Boolean) -> Unit) {
        // Verificar si ya hay una solicitud pendiente
        if (isRequestPending) {
            return // No hacer nada si ya hay una solicitud en curso
        }

        isRequestPending = true // Marcar que hay una solicitud pendiente

        val request = Request.Builder()
            .url(url) // Usar la URL proporcionada como parámetro

            .post(RequestBody.create(null, "")) // Cuerpo vacío, solo para asegurarte de que sea un POST

            .build()

        val client = OkHttpClient()

        // Both callbacks run on an OkHttp worker thread, not the main thread. The callback passed
        // in, and its db.deleteUrl, runs there too.
        client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val body = response.body

                try {
                    // Access to body
                    val jsonString = body?.string()
                    // Parse JSON data
                    val jsonObject = jsonString?.let { JSONObject(it) }

                    // Get values
                    val respuesta = jsonObject?.optInt("respuesta", -1) ?: -1

                    // "respuesta" is -1 when the body is null or the key is missing. A body that
                    // isn't valid JSON throws JSONException and skips this block.
                    when (respuesta) {
                        // A value of 2 wipes every local table, including the URL queue and the
                        // config. After that, onResume shows the placeholder header.
                        2 -> {
                            // Borrar tablas
                            db.deleteAllConfAux()
                            db.deleteAllConf()
                            db.deleteAllHabs()
                            db.deleteAllUrls()
                            db.deleteAllPartes()

                            // Sacar aviso
                            runOnUiThread{
                                // Toasts must be shown from the main thread, hence runOnUiThread.
                                Toast.makeText(
                                    applicationContext, Html.fromHtml("<h4>Password Incorrecta!<br>Borrando datos...</h4>"),
                                    Toast.LENGTH_LONG
                                ).show()

                            }
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }
                // Any HTTP response below 500 counts as success, whatever its body, so the URL is
                // deleted. A server error (5xx) or a network-level IOException keeps it queued.
                callback(response.code < 500) // Indicar si la solicitud fue exitosa
                isRequestPending = false // Marcar que la solicitud ha terminado, ya borrada la URL si fue exitosa
            }

            override fun onFailure(call: Call, e: IOException) {
                isRequestPending = false // Marcar que la solicitud ha terminado con error
                callback(false) // Indicar que la solicitud falló
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        // Verificar si existe al menos un registro en la tabla
        val configList = db.getConfig()

        // The config is read again on every resume, so changes made in other screens show in the
        // header.
        if (configList.isNotEmpty()) {
            // Obtén el primer registro (índice 0)
            val firstConfig = configList[0]

            // Accede a los atributos del primer registro
            binding.tvEdificio.text = firstConfig.nameEdf + " (" + firstConfig.subgober + ")"
            binding.tvPerfil.text = "${firstConfig.perfil} - ${firstConfig.clave}"

            // Enviar urls
            handler.post(enviarURLRunnable)

            handler.post(updateEnviosRunnable)

        } else {
            binding.tvEdificio.text = "--------- (-)"
            binding.tvPerfil.text = "---------" + " - " + "-----"
        }
    }

    override fun onDestroy() {
        // The time, counter and send loops stop with the activity; a new one posts them again.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun hayInternet(): Boolean {

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // This only checks that an active network reports itself connected. It does not check that
        // the server can be reached.
        return networkInfo != null && networkInfo.isConnected
    }

    fun getCurrentTimeAndDate(): String {
        val calendar = Calendar.getInstance()
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        val currentTime = timeFormat.format(calendar.time)
        val currentDate = dateFormat.format(calendar.time)

        // Format is "HH:mm - dd/MM/yyyy" in the device's default locale.
        return "$currentTime - $currentDate"
    }

    private fun mostrarToast(mensaje: String) {
        Toast.makeText(
            this,
            Html.fromHtml("<h4>$mensaje</h4>"),
            Toast.LENGTH_SHORT
        ).show()
    }

}
