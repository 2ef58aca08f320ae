package app.presenter

/** The login screens' request that RequestPresenter2 (kind 0) sends again after a session renewal. */
enum class LoginRequestType { LOGIN, ADD_USER, UPDATE_USER, VALIDATE_EMAIL, VALIDATE_SMS, UPDATE_PROFILE_PICTURE }
