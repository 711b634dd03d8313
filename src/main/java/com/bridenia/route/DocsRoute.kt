/*
 * Registers a POST /docs handler that reads a multipart form, keeps the latest email and doc text
 * fields, and sends each uploaded file's bytes with them to PersonRepository.addFiles. Any
 * exception yields a failure Response with its message, or "error" if it has none; otherwise a
 * success Response is sent.
 */
package com.bridenia.route

import com.bridenia.repository.PersonRepository
import com.bridenia.repository.models.Response
import com.bridenia.utils.response
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.application.call
import io.ktor.server.request.receiveMultipart
import io.ktor.server.routing.Route
import io.ktor.server.routing.post

fun Route.docsRoute(personRepository: PersonRepository){
    post("/docs") {
        try {
            val multipartData = call.receiveMultipart()

            var email = ""
            var doc = ""

            multipartData.forEachPart { part ->
                when (part) {
                    is PartData.FormItem -> {
                        if (part.name == "email") {
                            email = part.value
                        }
                        if (part.name == "doc") {
                            doc = part.value
                        }
                    }
                    is PartData.FileItem -> {
                        // The file is stored as soon as it arrives, with the email and doc read so
                        // far, so those fields must come before it in the form or empty strings
                        // are passed.
                        val fileBytes = part.streamProvider().readBytes()
                        personRepository.addFiles(email, doc, fileBytes)

                    }
                    else -> {}
                }
                part.dispose()
            }

            response(Response(true, "ok"))
        } catch (e: Exception) {
            response(Response(false, e.message ?: "error"))
        }
    }
}
