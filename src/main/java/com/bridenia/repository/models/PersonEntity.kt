/*
 * Holds one person's record as an immutable value, where only id and email must be given and every
 * other field defaults to empty or zero.
 */
package com.bridenia.repository.models

/**
 * As a data class, its equals, hashCode, toString and copy cover all twelve constructor
 * properties.
 */
data class PersonEntity(
    val id: Int,
    val email: String,
    val password: String = "",
    val name: String = "",
    val surname: String = "",
    val fathername: String = "",
    val gender: String = "",
    val phone: String = "",
    val birth: String = "",
    val sum: Int = 0,
    val date: String = "",
    val locale: String = ""
)
