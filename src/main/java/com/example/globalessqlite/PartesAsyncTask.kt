/*
 * Fetches the list of partes from a remote API on a background thread, turns the JSON reply into
 * Parte objects and hands them to the database on the UI thread. doInBackground calls obtenerJSON,
 * which builds a GET URL from the first config row, the device name, ANDROID_ID and the screen
 * size passed in, then passes the text to parsearJSON. Any array element with respuesta 2 deletes
 * the local tables while parsing, before onPostExecute inserts the list through insertPartes.
 */
package com.example.globalessqlite

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.provider.Settings
import org.json.JSONArray
import org.json.JSONException
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * db is used for reading config, deleting tables and inserting partes; widthXheight is sent
 * URL-encoded as the resolucion value.
 */
class PartesAsyncTask(
    private val db: GlobalesDataBaseHelper,
    private val widthXheight: String,
    private val context: Context
) : AsyncTask<Void, Void, List<Parte>>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): List<Parte> {
        // A network or HTTP failure is printed and becomes an empty string, which parsearJSON
        // rejects, so the task yields an empty list instead of throwing.
        val jsonString = try { obtenerJSON() } catch (e: Exception) { e.printStackTrace(); "" }
        return parsearJSON(jsonString)
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: List<Parte>?) {
        super.onPostExecute(result)
        // Insertar las partes en la base de datos
        result?.let {
            // An empty list reaches insertPartes as well.
            db.insertPartes(it)
        }
    }

    private fun obtenerJSON(): String {
        // lógica para modelo y tlf
        val fabricante = Build.MANUFACTURER
        val modelo = Build.MODEL
        // If the model already begins with the manufacturer it is used alone, otherwise the
        // manufacturer is prefixed: manufacturer "Maker" and model "M1" give "Maker M1", while
        // model "Maker M1" stays as is. Both branches send the same ANDROID_ID as tlf.
        val (dispositivo, tlf) = if (modelo.startsWith(fabricante)) {
            Pair(modelo, Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        } else {
            Pair("$fabricante $modelo", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        }

        // obtenemos datos de config
        val configData = db.getConfig()[0]
        // depende el modo creamos url
        val url = if (configData.modoTest) {
            // modoTest only switches modo=test or modo=real; all vars are identical. dst_part is
            // the first character of perfil in upper case, which the template prints as the text
            // null when perfil is empty.
            URL("https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=clave:${configData.clave}@psw:${configData.psw}@acc:partes_kotlin_get@edf:${configData.idEdf}@dst_part:${configData.perfil.firstOrNull()?.toString()?.uppercase()}@version:1.24@modelo:${URLEncoder.encode(dispositivo, "UTF-8")}@resolucion:${URLEncoder.encode(widthXheight, "UTF-8")}@tlf:${URLEncoder.encode(tlf, "UTF-8")}")
        } else {
            URL("https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=clave:${configData.clave}@psw:${configData.psw}@acc:partes_kotlin_get@edf:${configData.idEdf}@dst_part:${configData.perfil.firstOrNull()?.toString()?.uppercase()}@version:1.24@modelo:${URLEncoder.encode(dispositivo, "UTF-8")}@resolucion:${URLEncoder.encode(widthXheight, "UTF-8")}@tlf:${URLEncoder.encode(tlf, "UTF-8")}")
        }

        // Hacemos llamada a la API
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // For an HTTP error status this read throws, and the exception is caught in
        // doInBackground.
        val inputStream = connection.inputStream
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val response = StringBuilder()
        var line: String?
        // recorremos hasta final de api
        while (bufferedReader.readLine().also { line = it } != null) {
            response.append(line)
        }
        bufferedReader.close()

        return response.toString()
    }

    private fun parsearJSON(jsonString: String): List<Parte> {
        var listaPartes = mutableListOf<Parte>()
        try {
            // Only a body whose trimmed text starts with [ and ends with ] is parsed; an object,
            // error text or the empty string falls into the JSONException branch.
            if (jsonString.trim().startsWith("[") && jsonString.trim().endsWith("]")) {
                // Procesar como un arreglo
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val parteObject = jsonArray.getJSONObject(i)

                    // An element without respuesta reads as -1 and is built into a Parte; only
                    // respuesta 2 triggers the wipe.
                    if (parteObject.optInt("respuesta", -1) != 2) {
                        // getString throws if any key is missing, and the catch below then
                        // discards every Parte already collected.
                        val parte = Parte(
                            idParte = parteObject.getString("ID"),
                            fechaApertura = parteObject.getString("FCH_APE"),
                            descripcion = parteObject.getString("DESC"),
                            horaApertura = parteObject.getString("HOR_APE"),
                            usuarioApertura = parteObject.getString("USU_APE"),
                            tipoParte = parteObject.getString("TIP_PART"),
                            tipoParteNombre = parteObject.getString("TIP_PART_NAME"),
                            estado = parteObject.getString("ESTADO"),
                            urgencia = parteObject.getString("URG"),
                            cri = parteObject.getString("CRI"),
                            habitacion = parteObject.getString("HAB"),
                            zonaComun = parteObject.getString("ZON_COM"),
                            observaciones = parteObject.getString("OBS"),
                            motivoEspecial = parteObject.getString("MOT_ESP"),
                            diasEspeciales = parteObject.getString("DIAS_ESP"),
                            asignadoA = parteObject.getString("ASIGNADO_A")
                        )
                        listaPartes.add(parte)
                    } else {
                        // These deletions run now, during parsing, while insertion happens later
                        // in onPostExecute, so Partes in the same reply, before or after the
                        // marker, are still stored.
                        db.deleteAllConfAux()
                        db.deleteAllConf()
                        db.deleteAllHabs()
                        db.deleteAllPartes()
                        db.deleteAllUrls()
                    }
                }
            } else {
                throw JSONException("El JSON recibido no es un arreglo válido.")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Reassigning drops partial results so a failed parse never returns a half-filled
            // list.
            listaPartes = mutableListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            listaPartes = mutableListOf()
        }

        return listaPartes
    }
}
