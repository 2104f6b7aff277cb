/*
 * Holds one room record as immutable values; it is Serializable so a whole Habitacion can be
 * passed through Java serialization, for example as a serializable extra.
 */
package com.example.globalessqlite

import java.io.Serializable

data class Habitacion(
    val emp: String,
    val cnt: Int,
    val edf: Int,
    val id: String,
    val estado: String,
    val ocu: Int,
    val bloq: Int,
    val ent: Int,
    val sal: Int,
    val ggob: Int,
    val ret: Int,
    val hent: String,
    val hsal: String,
    val guarda: Int,
    val pax: String,
    val vip: String,
    val extras: String,
    val obs: String,
    val dlib: Int,
): Serializable
