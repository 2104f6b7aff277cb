/*
 * Activity that lists partes from the local database under three status tabs, mapping estado "a",
 * "e" and "c" to Activos, En Espera and Cerrados. onResume reloads all rows, recounts each tab and
 * reapplies the tab stored in currScreen; the tab buttons change currScreen, move the highlight
 * and re-filter from a fresh query. partesAdapter exists only after a load that found rows, so
 * every filter checks it first.
 */
package com.example.globalessqlite

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.globalessqlite.databinding.ActivityPartesScreenBinding

class PartesScreen : AppCompatActivity() {
    private lateinit var db: GlobalesDataBaseHelper
    private lateinit var binding: ActivityPartesScreenBinding
    /**
     * Holds "act", "esp" or "cerr" so a reload in onResume keeps the chosen tab; a new instance
     * starts on "act".
     */
    private var currScreen = "act"

    /**
     * Assigned only in cargarPartes when the database has rows.
     */
    private lateinit var partesAdapter: ParteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPartesScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = GlobalesDataBaseHelper(this)

        binding.btnNuevoParte.setOnClickListener{
            val intent = Intent(this, ParteFormulario::class.java)
            // Coming back from the form runs onResume, so a new parte appears without extra code.
            startActivity(intent)
        }

        binding.btnActivos.setOnClickListener{
            // All highlights are cleared before the chosen one is set, leaving exactly one tab
            // colored.
            quitarSelect()
            currScreen = "act"
            binding.rlActivos.setBackgroundColor(Color.parseColor("#ADD8E6"))
            filtrarActivos()
        }

        binding.btnEspera.setOnClickListener{
            quitarSelect()
            currScreen = "esp"
            binding.rlEspera.setBackgroundColor(Color.parseColor("#ADD8E6"))
            filtrarEspera()
        }

        binding.btnCerrados.setOnClickListener{
            quitarSelect()
            currScreen = "cerr"
            binding.rlCerrados.setBackgroundColor(Color.parseColor("#ADD8E6"))
            filtrarCerrados()
        }

        binding.btnVolver.setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on first start too, since onResume follows onCreate.
        cargarPartes()
    }

    private fun cargarPartes() {
        val partesList = db.getPartes()
        if (partesList.isEmpty()) {
            Toast.makeText(this, Html.fromHtml("<h4>No hay partes disponibles</h4>"), Toast.LENGTH_SHORT).show()
            // Removing the adapter hides stale rows, and the counters fall back to zero.
            binding.rvPartes.adapter = null
            binding.tvActivos.text = "Activos (0)"
            binding.tvEspera.text = "En Espera (0)"
            binding.tvCerrados.text = "Cerrados (0)"
        } else {
            // A new adapter is built with the full list on each load, then narrowed to the current
            // tab below.
            partesAdapter = ParteAdapter(partesList)
            binding.rvPartes.layoutManager = LinearLayoutManager(this)
            binding.rvPartes.adapter = partesAdapter
            partesAdapter.notifyDataSetChanged()

            var contadorAct = 0
            var contadorEsp = 0
            var contadorCerr = 0

            // estado is compared case-insensitively and any other value counts in no tab: "A", "a"
            // and "E" give Activos (2) and En Espera (1).
            partesList.forEach {
                when (it.estado.lowercase()) {
                    "a" -> contadorAct++
                    "e" -> contadorEsp++
                    "c" -> contadorCerr++
                }
            }

            binding.tvActivos.text = "Activos ($contadorAct)"
            binding.tvEspera.text = "En Espera ($contadorEsp)"
            binding.tvCerrados.text = "Cerrados ($contadorCerr)"

            // Reapplies the selected tab so returning from another screen keeps the same filter.
            if (currScreen.isNotEmpty()) {
                val listaFiltrada = partesList.filter {
                    (currScreen == "act" && it.estado.lowercase() == "a") ||
                            (currScreen == "esp" && it.estado.lowercase() == "e") ||
                            (currScreen == "cerr" && it.estado.lowercase() == "c")
                }
                partesAdapter.filtrar(listaFiltrada)
            } else {
                partesAdapter.filtrar(partesList)
            }
        }
    }

    fun filtrarActivos() {
        // Sin partes cargadas no hay adaptador que filtrar
        if (!::partesAdapter.isInitialized) return
        val listaFiltrada = ArrayList<Parte>()
        // Each filter re-reads all partes from the database instead of reusing the loaded list.
        val partesList = db.getPartes()
        partesList.forEach {
            if (it.estado.lowercase() == "a") {
                listaFiltrada.add(it)
            }
        }
        partesAdapter.filtrar(listaFiltrada)
    }

    fun filtrarEspera() {
        if (!::partesAdapter.isInitialized) return
        val listaFiltrada = ArrayList<Parte>()
        val partesList = db.getPartes()
        partesList.forEach {
            if (it.estado.lowercase() == "e") {
                listaFiltrada.add(it)
            }
        }
        partesAdapter.filtrar(listaFiltrada)
    }

    fun filtrarCerrados() {
        if (!::partesAdapter.isInitialized) return
        val listaFiltrada = ArrayList<Parte>()
        val partesList = db.getPartes()
        partesList.forEach {
            if (it.estado.lowercase() == "c") {
                listaFiltrada.add(it)
            }
        }
        partesAdapter.filtrar(listaFiltrada)
    }

    private fun quitarSelect() {
        binding.rlActivos.setBackgroundColor(Color.WHITE)
        binding.rlEspera.setBackgroundColor(Color.WHITE)
        binding.rlCerrados.setBackgroundColor(Color.WHITE)
    }

}
