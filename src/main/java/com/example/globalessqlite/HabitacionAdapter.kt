/*
 * Shows each Habitacion as a list row whose button shows the room id, with its colour set by the
 * estado and bloq fields. The rest of the row shows a three-letter status code, a time range, the
 * pax value and a free-day or exit label. Tapping the button opens HabitacionFormulario with the
 * whole object passed as an extra. filtrar swaps the backing list and redraws every row.
 */
package com.example.globalessqlite

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HabitacionAdapter(private var habitaciones: List<Habitacion>) :
    RecyclerView.Adapter<HabitacionAdapter.HabitacionesViewHolder>() {

    class HabitacionesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(habitacion: Habitacion) {
            itemView.findViewById<Button>(R.id.btn_IdHab).text = habitacion.id
            // The value is lowercased first, so "LIMPIA" also matches; any other value, including
            // empty, takes the red branch.
            if(habitacion.estado.lowercase()=="limpia"){
                itemView.findViewById<Button>(R.id.btn_IdHab).setTextColor(Color.BLACK)
                itemView.findViewById<Button>(R.id.btn_IdHab).setBackgroundColor(Color.parseColor("#B9EE84")) //verde
            }
            else{
                itemView.findViewById<Button>(R.id.btn_IdHab).setTextColor(Color.WHITE)
                itemView.findViewById<Button>(R.id.btn_IdHab).setBackgroundColor(Color.parseColor("#FC535B")) //rojo
            }
            // A new listener is set on every bind, so a recycled row opens the room it now shows,
            // not the one it first held.
            itemView.findViewById<Button>(R.id.btn_IdHab).setOnClickListener {
                val context = itemView.context
                val intent = Intent(context, HabitacionFormulario::class.java).apply {
                    putExtra("habitacion", habitacion) // Enviar el objeto Habitacion
                }
                context.startActivity(intent)
            }

            itemView.findViewById<TextView>(R.id.tv_Rango).text= habitacion.ggob.toString()
            var horaVal = ""
            // Three slots, in S, O, E order, that default to "-". For example, sal > 0, ocu == 0
            // and ent > 0 gives "S-E".
            val eosVal = MutableList(3) { "-" }
            //D.LIBRE
            itemView.findViewById<TextView>(R.id.tv_DLibre).text= " "
            if(habitacion.dlib > 0){
                // Shows one less than dlib, so dlib == 1 gives "Libre: 0".
                itemView.findViewById<TextView>(R.id.tv_DLibre).text= "Libre: ${habitacion.dlib - 1}"
            }
            //E
            if(habitacion.ent > 0){
                eosVal[2] = "E"
                horaVal = habitacion.hent
            }
            //S
            if(habitacion.sal > 0){
                eosVal[0] = "S"
                // The exit time goes first. With hsal "11:00" and hent "14:00" this gives "11:00 -
                // 14:00"; with no entry it gives "11:00 - ".
                horaVal = "${habitacion.hsal} - $horaVal"
                if(habitacion.guarda == 1){
                    itemView.findViewById<TextView>(R.id.tv_DLibre).text= "GUARDA"
                }
                // These checks run after the guarda check and overwrite its text, so sal == 2 with
                // guarda == 1 shows "OUT".
                if(habitacion.sal == 2){
                    itemView.findViewById<TextView>(R.id.tv_DLibre).text= "OUT"
                }
                if(habitacion.sal == 3){
                    itemView.findViewById<TextView>(R.id.tv_DLibre).text= "MEDIA"
                }

            }
            //O
            if(habitacion.ocu > 0){
                eosVal[1] = "O"
            }
            //limpiar cuadro si esta bloqueado
            if(habitacion.bloq == 0){
                eosVal[0] = "B"
                eosVal[1] = "L"
                eosVal[2] = "O"
                itemView.findViewById<Button>(R.id.btn_IdHab).setTextColor(Color.BLACK)
                itemView.findViewById<Button>(R.id.btn_IdHab).setBackgroundColor(Color.parseColor("#ADD8E6")) //azul claro
            }
            // Each slot is cut to at most three characters before the join; every slot set above
            // is a single character, so the result is three characters.
            itemView.findViewById<TextView>(R.id.tv_Eos).text= eosVal.joinToString(separator = "") { it.substring(0, minOf(it.length, 3)) }
            itemView.findViewById<TextView>(R.id.tv_hora).text= horaVal
            itemView.findViewById<TextView>(R.id.tv_Pax).text= habitacion.pax

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitacionesViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_habitaciones, parent, false)
        return HabitacionesViewHolder(itemView)
    }

    override fun getItemCount(): Int = habitaciones.size

    override fun onBindViewHolder(holder: HabitacionesViewHolder, position: Int) {
        val habitacion = habitaciones[position]
        holder.bind(habitacion)
    }

    /**
     * Only the list reference is replaced, and notifyDataSetChanged rebinds every visible row.
     */
    fun filtrar(listaFiltrada: List<Habitacion>) {
        habitaciones = listaFiltrada
        notifyDataSetChanged()
    }
}
