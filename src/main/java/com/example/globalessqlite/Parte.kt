/*
 * Holds one Parte record as sixteen mutable String fields; it is Serializable so ParteAdapter can
 * pass it whole to ParteFormulario as an Intent extra.
 */
package com.example.globalessqlite

import java.io.Serializable

data class Parte(var idParte: String, var fechaApertura: String, var descripcion: String, var horaApertura: String, var usuarioApertura: String,
                 var tipoParte:String, var tipoParteNombre:String, var estado:String, var urgencia:String, var cri:String, var habitacion:String, var zonaComun:String,
                 var observaciones:String, var motivoEspecial:String, var diasEspeciales:String,var asignadoA:String):Serializable {

}
