/*
 * Downloads the room list on a background thread from an HTTP API, using the first stored config
 * row, and turns the JSON array into Habitacion objects. Entries whose respuesta is 2 are skipped.
 * The resulting list is then written to the database on the main thread. Any network, config or
 * parse failure ends in an empty list, which is still handed to insertHabitaciones.
 */
package com.example.globalessqlite

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONException

class HabitacionesAsyncTask(private val db: GlobalesDataBaseHelper) : AsyncTask<Void, Void, List<Habitacion>>() {

    /**
     * Runs off the main thread. Network or config errors thrown in obtenerJSON give an empty body,
     * which parsearJSON turns into an empty list.
     */
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): List<Habitacion> {
        val jsonString = try { obtenerJSON() } catch (e: Exception) { e.printStackTrace(); "" } // Obtener JSON desde la API
        return parsearJSON(jsonString) // Parsear JSON a lista de objetos Habitacion
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: List<Habitacion>?) {
        super.onPostExecute(result)
        // doInBackground never returns null, so this check always passes and a failed fetch
        // inserts an empty list.
        if (result != null) {
            db.insertHabitaciones(result) // Insertar datos en la base de datos
        }
    }

    private fun obtenerJSON(): String {
        var url: URL
        // Needs at least one config entry, or this index throws (doInBackground catches it).
        val configData = db.getConfig()[0]
        // The two URLs differ only in the modo parameter. The other query fields come from the
        // same config row.
        if(configData.modoTest){
            url = URL("https://pms.example/ghot/api/api.php?modo=test&vars=clave:${configData.clave}@psw:${configData.psw}@acc:hab_kotlin_get@edf:${configData.idEdf}@subgober:${configData.subgober}")
        }
        else{
            url = URL("https://pms.example/ghot/api/api.php?modo=real&vars=clave:${configData.clave}@psw:${configData.psw}@acc:hab_kotlin_get@edf:${configData.idEdf}@subgober:${configData.subgober}")
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        // getInputStream throws for error status codes, and the catch in doInBackground turns that
        // into an empty body. Lines are joined without newlines, which JSON parsing does not need.
        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        val response = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            response.append(line)
        }
        reader.close()
        return response.toString()
    }

    private fun parsearJSON(jsonString: String): List<Habitacion> {
        var habitacionList = mutableListOf<Habitacion>()
        try {
            // Verifica si el JSON es un array válido
            if (!jsonString.trim().startsWith("[") || !jsonString.trim().endsWith("]")) {
                throw JSONException("El JSON recibido no es un arreglo válido.")
            }

            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // An entry with no respuesta key reads as -1 and is kept, so only entries equal to
                // exactly 2 are dropped.
                val respuesta = jsonObject.optInt("respuesta", -1)
                if (respuesta != 2) {
                    // getString and getInt throw when a key is missing, which discards the whole
                    // list. HSAL is padded to five characters, so "9:30" becomes "09:30", and an
                    // empty value stays empty.
                    habitacionList.add(
                        Habitacion(
                            jsonObject.getString("EMP"),
                            jsonObject.getInt("CNT"),
                            jsonObject.getInt("EDF"),
                            jsonObject.getString("ID"),
                            jsonObject.getString("ESTADO"),
                            jsonObject.getInt("OCU"),
                            jsonObject.getInt("BLOQ"),
                            jsonObject.getInt("ENT"),
                            jsonObject.getInt("SAL"),
                            jsonObject.getInt("GGOB"),
                            jsonObject.getInt("RET"),
                            jsonObject.getString("HENT"),
                            jsonObject.getString("HSAL").let { if (it.isNotEmpty()) it.padStart(5, '0') else it },
                            jsonObject.getInt("GUARDA"),
                            jsonObject.getString("PAX"),
                            jsonObject.getString("VIP"),
                            jsonObject.getString("EXTRAS"),
                            jsonObject.getString("OBS"),
                            jsonObject.getInt("DLIB")

                        )
                    )
                }
            }
        } catch (e: JSONException) {
            // A failure in any single entry also drops the entries already parsed, so the result
            // is all entries or none.
            e.printStackTrace()
            // Maneja errores de formato JSON
            habitacionList = mutableListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            // Maneja otros errores
            habitacionList = mutableListOf()
        }
        return habitacionList
    }
}
