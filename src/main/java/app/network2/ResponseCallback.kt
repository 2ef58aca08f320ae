/*
 * Turns the outcome of an HTTP call or a task into a resume of the stored Continuation2. A value
 * becomes a success, an error becomes a failure, and a canceled task cancels the continuation.
 */
package app.network2

import tasks.TaskCompleteListener
import tasks.CaptureCallbackHandle
import tasks.SuccessfulTask
import http.ApiResult
import http.CallbackListener
import http.HttpCall
import http.NetworkException
import http.ResponseType
import app.coroutines3.Continuation2

class ResponseCallback(val service: Continuation2) : TaskCompleteListener, CallbackListener {

    override fun onResponse(call: HttpCall, response: ApiResult) {
        // When rawResponse.p holds, a null body becomes a KotlinNullPointerException naming the
        // service and method from the request's ResponseType; otherwise the response is wrapped in
        // a NetworkException.
        if (response.rawResponse.p) {
            val body = response.body
            if (body != null) {
                service.resumeWith(Result.success(body))
                return
            }
            val invocation = call.request()
            // The !! throws if the request carries no ResponseType.
            val responseType = ResponseType::class.java.cast(invocation.e.get(ResponseType::class))!!
            val service = responseType.service
            val calledMethod = responseType.method
            val throwable = KotlinNullPointerException(
                "Response from " + service.name + '.' + calledMethod.name + " was null but response body type was declared as non-null"
            )
            this.service.resumeWith(Result.failure(throwable))
        } else {
            val throwable = NetworkException(response)
            this.service.resumeWith(Result.failure(throwable))
        }
    }

    override fun onComplete(task: CaptureCallbackHandle) {
        // An exception takes precedence over cancellation; only a task that has no exception and
        // was not canceled resumes with its result.
        val throwable = task.exception
        if (throwable != null) {
            service.resumeWith(Result.failure(throwable))
        } else if ((task as SuccessfulTask).canceled) {
            service.cancel(null)
        } else {
            service.resumeWith(Result.success(task.result))
        }
    }

    override fun onFailure(call: HttpCall, throwable: Throwable) {
        service.resumeWith(Result.failure(throwable))
    }
}
