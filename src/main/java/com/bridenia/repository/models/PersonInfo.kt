/*
 * Holds a person's contact and personal details, plus a sum, date and locale, as one serializable
 * record.
 */
package com.bridenia.repository.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of them.
 */
@Serializable
data class PersonInfo(
    val email: String = "",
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
