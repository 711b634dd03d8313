/*
 * Holds a phone and password pair as a kotlinx-serializable data class.
 */
package com.bridenia.repository.models

import kotlinx.serialization.Serializable

@Serializable
data class PersonPhone(val phone: String, val password: String)
