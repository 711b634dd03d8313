package com.bridenia.repository.models

import kotlinx.serialization.Serializable

/**
 * Body of /register and /login.
 */
@Serializable
data class PersonEmail(val email: String, val password: String)
