/*
 * Lets Ktor route handlers answer with a Response model by passing it to the pipeline's
 * ApplicationCall.
 */
package com.bridenia.utils

import com.bridenia.repository.models.Response
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond
import io.ktor.util.pipeline.PipelineContext

suspend fun PipelineContext<*, ApplicationCall>.response(response: Response) {
    context.respond(response)
}
