package app.ui.binding

import android.widget.ImageView

/** The seven password-rule icons of the register form, in rule order, as RegisterFunction sets them. */
class RegisterBinding(
    val fedRegisterImage: ImageView,
    val voterRegisterImage: ImageView,
    val pmfRegisterImage: ImageView,
    val pfRegisterImage: ImageView,
    val loginRegisterImage: ImageView,
    val passwordRegisterImage: ImageView,
    val emailRegisterImage: ImageView
)
