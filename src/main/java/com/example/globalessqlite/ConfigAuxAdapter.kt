/*
 * Shows ConfigAux entries as RecyclerView rows, filling each row's button and text views from one
 * entry. Tapping the row's button opens ConfigFormulario with that entry attached to the intent.
 */
package com.example.globalessqlite

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter only reads the list it was built with, so the screen creates a new adapter whenever
 * it loads fresh data.
 */
class ConfigAuxAdapter(private var configsAux: List<ConfigAux>) : RecyclerView.Adapter<ConfigAuxAdapter.ConfigAuxViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigAuxViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_config_aux, parent, false)
        return ConfigAuxViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ConfigAuxViewHolder, position: Int) {
        // Position is always within 0 until getItemCount, so the index stays inside the list.
        val configAux = configsAux[position]
        holder.bind(configAux)
    }

    override fun getItemCount(): Int {
        return configsAux.size
    }

    /**
     * The holder looks up its views on every bind instead of caching them, so each bind pays for
     * the lookups.
     */
    class ConfigAuxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(configAux: ConfigAux) {
            itemView.findViewById<Button>(R.id.btn_IdConf).text = configAux.clave
            itemView.findViewById<TextView>(R.id.tv_edf_name).text = configAux.nameEdf
            itemView.findViewById<TextView>(R.id.tv_perfil).text = configAux.perfil
            if (configAux.modoTest) {
                itemView.findViewById<TextView>(R.id.tv_modo).text = "Dev."
            } else {
                itemView.findViewById<TextView>(R.id.tv_modo).text = "Prod."
            }
            // A new listener is set on every bind and replaces the previous one, so a recycled row
            // opens the entry it currently shows.
            itemView.findViewById<Button>(R.id.btn_IdConf).setOnClickListener {
                val intent = Intent(itemView.context, ConfigFormulario::class.java)
                // This putExtra overload compiles only if ConfigAux is Serializable or Parcelable,
                // so its fields are copied into the intent.
                intent.putExtra("configAux", configAux)
                itemView.context.startActivity(intent)
            }
        }
    }
}
