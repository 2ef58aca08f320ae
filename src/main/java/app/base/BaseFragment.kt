package app.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the purchase confirmation sheets: a bottom sheet the purchase screens show and the sheets dismiss. */
open class BaseFragment : BottomSheetDialogFragment()
