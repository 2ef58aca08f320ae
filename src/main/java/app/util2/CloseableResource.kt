package app.util2

/** A resource that is released when done: something AutoCloseable or an ExecutorService. */
interface CloseableResource
