package app.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's payment confirmation sheets: shown over their screen with show(fragmentManager, tag). */
open class BaseFragment : BottomSheetDialogFragment()
