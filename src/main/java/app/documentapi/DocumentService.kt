package app.documentapi

/** The document server's API as ApiClient builds it; its callers use no call of it yet. */
interface DocumentService
