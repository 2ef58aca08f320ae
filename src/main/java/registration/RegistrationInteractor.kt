package registration

/**
 * The sign-up interactor RequestPresenter holds for accepting the terms (ws51, TermsDialogFragment)
 * and validating a new user (ws84, CreateAccountActivity); kind is the variant the screen builds.
 */
class RegistrationInteractor(@JvmField val kind: Int)
