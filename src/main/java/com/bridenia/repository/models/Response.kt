/*
 * Serializable result pair of a success flag and a message.
 */
package com.bridenia.repository.models

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    val status: Boolean,
    val message: String
)
