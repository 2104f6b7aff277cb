/*
 * Shows a list of Mensaje rows in a RecyclerView and lets each row change the database. The holder
 * sets the card color and which button shows from leido. Its buttons call the helper, and then the
 * adapter requeries getMensajesInOrder and swaps in the whole list, so the rows match the database
 * after each tap.
 */
package com.example.globalessqlite

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

/**
 * setMensajes replaces mensajes wholesale; db is passed on to every holder so its click handlers
 * can write and then requery.
 */
class MensajeAdapter(private var mensajes: List<Mensaje>,
                     private val db: GlobalesDataBaseHelper) : RecyclerView.Adapter<MensajeAdapter.MensajeViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MensajeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mensajes, parent, false)
        return MensajeViewHolder(view)
    }

    override fun onBindViewHolder(holder: MensajeViewHolder, position: Int) {
        val mensaje = mensajes[position]
        holder.bind(mensaje, db, this)
    }

    override fun getItemCount(): Int {
        return mensajes.size
    }

    fun setMensajes(nuevosMensajes: List<Mensaje>) {
        this.mensajes = nuevosMensajes
        // notifyDataSetChanged rebinds every visible row, because the new list carries no per-item
        // diff.
        notifyDataSetChanged()
    }

    fun reloadAdapter() {
        setMensajes(db.getMensajesInOrder())
    }

    class MensajeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(
            mensaje: Mensaje, db: GlobalesDataBaseHelper,
            adapter: MensajeAdapter
        ) {
            itemView.findViewById<TextView>(R.id.tv_asunto).text = mensaje.asunto
            itemView.findViewById<TextView>(R.id.et_mensaje).text = mensaje.mensaje
            itemView.findViewById<TextView>(R.id.tv_creacion).text = mensaje.creado

            // Any leido above zero counts as read: leido 1 gives a yellow card with only the
            // delete button, while leido 0 gives a white card with only the mark-read button.
            if(mensaje.leido > 0) {
                itemView.findViewById<CardView>(R.id.msg_card).setCardBackgroundColor(Color.parseColor("#FBFDB0"))
                itemView.findViewById<ImageButton>(R.id.btn_leido).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.btn_del).visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<CardView>(R.id.msg_card).setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                itemView.findViewById<ImageButton>(R.id.btn_leido).visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.btn_del).visibility = View.GONE
            }

            // setOnClickListener replaces the previous listener, so a recycled view acts on the id
            // of the message bound to it last.
            itemView.findViewById<ImageButton>(R.id.btn_leido).setOnClickListener {
                db.marcarMensajeLeido(mensaje.id)
                adapter.reloadAdapter()
            }

            itemView.findViewById<ImageButton>(R.id.btn_del).setOnClickListener {
                db.eliminarMensaje(mensaje.id)
                adapter.reloadAdapter()
            }
        }
    }
}
