package app.presenter

/** The step of the forgot-password flow a request belongs to (ws58, ws59, ws60). */
enum class PasswordMode {
    NEW_PASSWORD,
    VALIDATE_CODE,
    CHANGE_PASSWORD
}
