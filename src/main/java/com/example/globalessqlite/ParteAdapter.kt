/*
 * Shows Parte objects in a RecyclerView, one button per row, colored by estado. The adapter keeps
 * the current list, and filtrar swaps in a new one and redraws. Tapping a row's button opens
 * ParteFormulario with that row's Parte as the "parte" extra.
 */
package com.example.globalessqlite

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.globalessqlite.databinding.ItemPartesBinding

class ParteAdapter(private var partes: List<Parte>) : RecyclerView.Adapter<ParteAdapter.PartesViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartesViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_partes, parent, false)
        return PartesViewHolder(itemView);
    }

    override fun onBindViewHolder(holder: PartesViewHolder, position: Int) {
        val parte = partes[position]
        holder.bind(parte)
    }

    override fun getItemCount() = partes.size

    /**
     * Replaces the whole list rather than diffing it, so notifyDataSetChanged rebinds every
     * visible row; the caller builds the filtered list.
     */
    fun filtrar(listaFiltrada: List<Parte>) {
        partes = listaFiltrada
        notifyDataSetChanged()
    }

    class PartesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemPartesBinding.bind(itemView)

        fun bind(parte: Parte) {
            // Lógica para vincular los datos a las vistas
            if(parte.habitacion.length > 0) {
                binding.btnIdParte.text = parte.habitacion
            } else {
                binding.btnIdParte.text = parte.zonaComun
            }

            // Estado "A" gets one background, which is replaced by a second when asignadoA is
            // longer than two characters (so "ab" keeps the first). "C" gets its own background,
            // and any other estado, including empty, gets a third, both with black text.
            if (parte.estado == "A") {
                binding.btnIdParte.setTextColor(Color.WHITE)
                binding.btnIdParte.setBackgroundColor(Color.parseColor("#FC535B"))
                if(parte.asignadoA.length > 2) {
                    binding.btnIdParte.setTextColor(Color.WHITE)
                    binding.btnIdParte.setBackgroundColor(Color.parseColor("#925CF1"))
                }
            } else
            if (parte.estado == "C") {
                binding.btnIdParte.setTextColor(Color.BLACK)
                binding.btnIdParte.setBackgroundColor(Color.parseColor("#B9EE84"))
            } else {
                binding.btnIdParte.setTextColor(Color.BLACK)
                binding.btnIdParte.setBackgroundColor(Color.parseColor("#ADD8E6"))

            }
            // The listener captures this row's Parte, and rebinding a recycled holder replaces the
            // listener, so a tap opens the item currently shown.
            binding.btnIdParte.setOnClickListener {
                val intent = Intent(itemView.context, ParteFormulario::class.java)

                // Agregar los datos a tu actividad
                intent.putExtra("parte", parte) // "parte" es la clave para identificar el objeto en la actividad receptora

                itemView.context.startActivity(intent)
            }
            binding.tvAsunto.text = parte.tipoParteNombre
            binding.tvApertura.text = parte.fechaApertura + "\n" + parte.horaApertura
            // Urgencia outranks cri, so when both are "1" only URGENTE appears; the text is
            // cleared otherwise so a recycled row does not keep an old label.
            if(parte.urgencia.contentEquals("1")) {
                binding.tvImportancia.text = "URGENTE"
            } else if(parte.cri.contentEquals("1")) {
                binding.tvImportancia.text = "CRÍTICO"
            } else {
                binding.tvImportancia.text = ""
            }
        }
    }
}
