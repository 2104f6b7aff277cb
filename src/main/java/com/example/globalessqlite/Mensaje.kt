/*
 * Holds one stored message row; a leido above zero marks it as read.
 */
package com.example.globalessqlite

data class Mensaje(val id: Int, val mensaje: String, val asunto: String, val creado: String, val leido: Int)
