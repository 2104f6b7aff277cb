/*
 * Handles an alarm broadcast by downloading pending messages for this device and storing them
 * locally. onReceive reads the device's ANDROID_ID and hands it to performTask. performTask holds
 * the broadcast open with goAsync, fetches the message list over HTTP on an IO coroutine, parses
 * it with parseJsonResponse and inserts each message through GlobalesDataBaseHelper. When at least
 * one message was stored, showNotification posts one alert that opens MainActivity. Network, HTTP
 * and parse failures are only logged, and the pending result is finished after the try block
 * either way.
 */
package com.example.globalessqlite

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Assigned in performTask before the coroutine is launched, so it is already set whenever the
     * coroutine reads it.
     */
    private lateinit var db: GlobalesDataBaseHelper

    override fun onReceive(context: Context, intent: Intent) {

        // The ANDROID_ID is used as the clave query parameter of the download; if it comes back
        // null, no request is made.
        val tlf = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        Log.d("AlarmReceiver", "onReceive called")
        if (tlf != null) {
            performTask(context, tlf)
        }
    }

    private fun performTask(context: Context, tlf: String) {

        Log.d("AlarmReceiver", "performTask called $tlf")

        db = GlobalesDataBaseHelper(context)

        // The scope is not tied to any lifecycle; Dispatchers.IO keeps the blocking execute() call
        // off the main thread, where network access is not allowed.
        val scope = CoroutineScope(Dispatchers.IO)
        // Keeps the broadcast (and the process) alive until the download and inserts are done.
        val pendingResult = goAsync()

        scope.launch {

            // Crear una instancia de OkHttpClient con tiempos de espera de 30 segundos
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            // The device id read in onReceive is passed as the clave query parameter.
            val request = Request.Builder().url("http://msg.mensajeria.example/getMensajes?clave=$tlf").build()

            try{

                // use closes the response, and with it the body, when the block ends, including
                // when an exception leaves it.
                client.newCall(request).execute().use { response ->

                    if (response.isSuccessful) {
                        // string() reads the whole body into memory and can be consumed only once
                        // per response.
                        val responseData = response.body?.string()

                        Log.d("AlarmReceiver", "Respuesta: $responseData")

                        if (responseData != null) {
                            val notifications = parseJsonResponse(responseData)

                            if (notifications.isNotEmpty()) {

                                for (notification in notifications) {
                                    // Each #n# marker becomes a newline, so "Hola#n#Adios" is
                                    // stored as two lines.
                                    val mensaje = notification.mensaje.replace("#n#", "\n")
                                    val asunto = notification.asunto
                                    val creado = notification.creado

                                    db.insertMensaje(mensaje, asunto, creado)
                                }

                                // Posted once per download after all inserts, not once per
                                // message.
                                showNotification(context)
                            } else {
                                Log.d("AlarmReceiver", "Sin notificaciones a procesar")
                            }

                        } else {
                            Log.d("AlarmReceiver", "La Respuesta es null")
                        }

                    } else {
                        Log.e("AlarmReceiver", "Peticion fallida con codigo: ${response.code}")
                    }

                }
            }catch (e: Exception) {
                Log.e("AlarmReceiver", "Sin Internet/Fallido", e)
            }
            // Reached after success and after a caught Exception alike, so the broadcast is
            // released whether or not the download worked.
            pendingResult?.finish()

        }

    }

    private fun showNotification(context: Context) {
        // A fixed id means a new alert replaces an earlier one still shown instead of stacking
        // beside it.
        val notificationId = 1

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK clears any
        // existing task first, so MainActivity starts fresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        //Construir Notificacion
        val notification: Notification = NotificationCompat.Builder(context, "globales_id")
            .setSmallIcon(R.drawable.globales)
            .setContentTitle("GlobalesApp")
            .setContentText("Tienes mensajes nuevos!")
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        //Obtener NotificationManager
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /**
     * The body may be a JSON array or a single bare object; both come back as a list, and anything
     * else as an empty list. For example, one object {"mensaje":"x",...} fails the array parse and
     * yields a one-element list.
     */
    private fun parseJsonResponse(jsonResponse: String): List<Mensaje> {
        val gson = Gson()
        return try {
            // Intentar deserializar a una lista de objetos Mensaje
            val listType = object : TypeToken<List<Mensaje>>() {}.type
            gson.fromJson(jsonResponse, listType)
        } catch (e: JsonSyntaxException) {
            // Si falla, intentar deserializar a un solo objeto Mensaje y convertirlo en una lista
            Log.e("parseJsonResponse", "Error al parsear json en array: ${e.message}")
            try {
                val notification = gson.fromJson(jsonResponse, Mensaje::class.java)
                listOf(notification)
            } catch (e: JsonSyntaxException) {
                // Manejar el error si ambos intentos fallan
                Log.e("parseJsonResponse", "Error al parsear json a objeto: ${e.message}")
                emptyList()
            }
        }
    }
}
