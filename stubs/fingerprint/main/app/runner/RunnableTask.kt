// Stands in for the device-fingerprint vendor's task wrapper (its SDK isn't served).
package app.runner

class RunnableTask(val task: Runnable)
