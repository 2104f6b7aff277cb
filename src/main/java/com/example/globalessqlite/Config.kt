package com.example.globalessqlite

// Clase de datos para representar los datos de Config
data class Config(
    val nameEdf: String,
    val idEdf: String,
    val perfil: String,
    val subgober: String,
    val clave: String,
    val modoTest: Boolean,
    val psw: String
)
