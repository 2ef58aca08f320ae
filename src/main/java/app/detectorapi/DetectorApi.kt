package app.detectorapi

/** The document server's API under the name DetectorApiClient uses (Retrofit allows no sub-interfaces). */
typealias DetectorApi = app.service.UploadService
