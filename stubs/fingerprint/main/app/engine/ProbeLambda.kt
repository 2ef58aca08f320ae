// Stands in for the device-fingerprint vendor's signal set (its SDK isn't served): the version of
// the signals the engine reads.
package app.engine

class ProbeLambda(val version: Int)
