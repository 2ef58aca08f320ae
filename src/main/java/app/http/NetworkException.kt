package app.http

/** Retrofit's HttpException: a request answered with an HTTP error status. */
typealias NetworkException = retrofit2.HttpException
