package app.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The payment confirmation sheets' base: a bottom sheet the purchase screens show and its buttons dismiss. */
open class BaseFragment : BottomSheetDialogFragment()
