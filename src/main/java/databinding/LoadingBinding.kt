package databinding

/** The loading overlay's binding, one class under the packages its callers import. */
typealias LoadingBinding = app.ui.binding.LoadingBinding
