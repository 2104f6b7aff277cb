/*
 * Activity that lists stored messages; it opens the database helper once and loads the list each
 * time it resumes. onCreate runs eliminarMensajesAntiguos before the first onResume, so the first
 * load comes after that call. Later changes from the row buttons are requeried by the adapter
 * itself.
 */
package com.example.globalessqlite

import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.globalessqlite.databinding.ActivityMensajesScreenBinding

class MensajesScreen : AppCompatActivity() {

    private lateinit var binding: ActivityMensajesScreenBinding
    private lateinit var db: GlobalesDataBaseHelper
    private lateinit var mensajeAdapter: MensajeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityMensajesScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = GlobalesDataBaseHelper(this)
        db.eliminarMensajesAntiguos()

        binding.btnVolver.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()

        // Loading here rather than in onCreate requeries after returning from another screen, and
        // it builds a fresh adapter each time.
        cargarMensajes()
    }

    private fun cargarMensajes() {

        val mensajesList = db.getMensajesInOrder()

        // Returns before any adapter is created, so an empty result shows only the toast and an
        // empty list.
        if (mensajesList.isEmpty()) {
            Toast.makeText(this, "No hay mensajes!", Toast.LENGTH_SHORT).show()
            // Clearing the adapter drops rows left over from an earlier resume when the query now
            // returns nothing.
            binding.rvMensajes.adapter = null
            return
        }

        mensajeAdapter = MensajeAdapter(mensajesList, db)
        binding.rvMensajes.layoutManager = LinearLayoutManager(this)
        binding.rvMensajes.adapter = mensajeAdapter
    }
}
