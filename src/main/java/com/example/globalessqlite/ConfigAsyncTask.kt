/*
 * Logs in against a remote configuration service with a key and password and stores the
 * configuration rows it returns. doInBackground fetches the response text with obtenerJSON and
 * turns it into ConfigAux records with parsearJSON. parsearJSON also shows a toast saying whether
 * the password was accepted. onPostExecute then passes the list to insertConfigAux on the main
 * thread. IO and JSON failures end as an empty list and the incorrect-password toast. The context
 * must be an Activity, because the toasts are posted through runOnUiThread.
 */
package com.example.globalessqlite

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConfigAsyncTask(private val context: Context, private val db: GlobalesDataBaseHelper, private val clave: String, private val psw: String) : AsyncTask<Void, Void, List<ConfigAux>>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void): List<ConfigAux> {
        // No answer, an error status or a body that isn't an array is told as an incorrect password.
        val jsonString = try { obtenerJSON(clave, psw) } catch (e: IOException) { e.printStackTrace(); "" }

        // A JSONException discards rows already parsed: parsing "" instead returns an empty list
        // and shows the incorrect toast.
        return try { parsearJSON(jsonString) } catch (e: JSONException) { e.printStackTrace(); parsearJSON("") }
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: List<ConfigAux>?) {
        super.onPostExecute(result)

        // Insertar los datos de Config en SQLite
        result?.let {
            // An empty list is passed on as well; only a null result is skipped.
            db.insertConfigAux(it)
        }
    }

    private fun obtenerJSON(clave: String, psw: String): String {
        // Encoding keeps the @ and : separators of the vars value unambiguous: a password a@b is
        // sent as a%40b.
        val claveCodificada = URLEncoder.encode(clave, "UTF-8")
        val pswCodificada = URLEncoder.encode(psw, "UTF-8")
        val url = URL("https://pms.hotelgroup.example/ghot/api/api.php?modo=real&vars=clave:$claveCodificada@psw:$pswCodificada@acc:conf_get")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        // For an HTTP error status, reading inputStream throws an IOException, which
        // doInBackground turns into an empty body.
        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        val response = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            response.append(line)
        }
        reader.close()

        return response.toString()
    }

    private fun parsearJSON(jsonString: String): List<ConfigAux> {
        val configAux = ArrayList<ConfigAux>()

        if (jsonString.isNotEmpty()) {
            // Throws JSONException if the body is not an array, for example a single object; a
            // missing key below does the same.
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                val nameEdf = jsonObject.getString("nomEDF")
                val perfil = jsonObject.getString("perfil")
                val subgober = jsonObject.getString("subgober")
                val idEdf = jsonObject.getString("idEDF")
                val clave = jsonObject.getString("clave")
                val psw = jsonObject.getString("password")
                // Any non-zero number counts as test mode: 1 or 2 gives true, 0 gives false.
                val modoTest = jsonObject.getInt("modotest") != 0

                configAux.add(ConfigAux(nameEdf, idEdf, perfil, subgober, clave, modoTest, psw))
            }

            (context as Activity).runOnUiThread {
                Toast.makeText(context, "Contraseña Correcta!", Toast.LENGTH_SHORT).show()
            }

        } else {
            (context as Activity).runOnUiThread {
                Toast.makeText(context, "Contraseña Incorrecta!", Toast.LENGTH_SHORT).show()
            }
        }

        return configAux
    }

}
