/*
 * Wraps a single tipo string in a Serializable data class.
 */
package com.example.globalessqlite

import java.io.Serializable

data class ParteTipoLista(var tipo:String):Serializable {

}
