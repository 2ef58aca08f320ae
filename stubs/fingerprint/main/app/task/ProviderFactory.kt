// Stands in for the device-fingerprint vendor's dependency factory (its SDK isn't served): gives the
// engine the application context and the signal set.
package app.task

import app.analytics.ContextProvider
import app.engine.ProbeLambda

class ProviderFactory(val version: Int, val context: ContextProvider, val signals: ProbeLambda)
