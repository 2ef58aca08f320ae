package app.reporting

/** Marks the helpers whose failures are reported through the app's logs. */
interface Reportable
