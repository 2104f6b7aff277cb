/*
 * Fetches the parte types for the configured edf on a background thread and stores them on the
 * main thread. doInBackground chains obtenerJSON into parsearJSON, turning any fetch failure into
 * an empty body and so into an empty list. onPostExecute then passes that list, empty or not, to
 * insertParteTipoLista.
 */
package com.example.globalessqlite

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONException

/**
 * Loads the building's parte types, which ParteFormulario offers in its tipo dropdown.
 */
class PartesTipoListaAsyncTask(private val db: GlobalesDataBaseHelper) : AsyncTask<Void, Void, List<ParteTipoLista>>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): List<ParteTipoLista> {
        // With no stored config the [0] index throws, and an HTTP error status makes
        // connection.inputStream throw; both end up here as an empty body.
        val jsonString = try { obtenerJSON() } catch (e: Exception) { e.printStackTrace(); "" }
        return parsearJSON(jsonString)
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: List<ParteTipoLista>?) {
        super.onPostExecute(result)
        if (result != null) {
            db.insertParteTipoLista(result)
        }
    }

    private fun obtenerJSON(): String {
        val configData = db.getConfig()[0]
        val modo = if (configData.modoTest) "test" else "real"
        val url = URL("https://pms.partes-api.example/ghot/api/api.php?modo=$modo&vars=clave:${configData.clave}@psw:${configData.psw}@acc:partes_tipo_kotlin_get@edf:${configData.idEdf}")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        val response = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            // Lines are joined without separators, which does not change a JSON body.
            response.append(line)
        }
        reader.close()
        return response.toString()
    }

    private fun parsearJSON(jsonString: String): List<ParteTipoLista> {
        val tipos = mutableListOf<ParteTipoLista>()
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Rows without respuesta read as -1 and are kept, so
                // [{"respuesta":2},{"TIPO":"X"}] gives one type, X.
                if (jsonObject.optInt("respuesta", -1) != 2) {
                    tipos.add(ParteTipoLista(jsonObject.getString("TIPO")))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // An empty or non-array body, or any kept row without TIPO, discards the whole list,
            // not just that row.
            return mutableListOf()
        }
        return tipos
    }
}
