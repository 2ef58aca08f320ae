package errors

/** The RxJava2 call adapter's own HttpException (deprecated there), which the error mappers check beside retrofit's. */
@Suppress("DEPRECATION")
typealias RequestException = retrofit2.adapter.rxjava2.HttpException
