/*
 * Shows a menu screen with a profile picture, a name, and a list of options chosen by user type
 * and build. onCreateView binds the views, throwing if any view is missing, and builds
 * appPreferenceHelper. onViewCreated and onResume both read that helper, so the fragment lifecycle
 * must call onCreateView first. onViewCreated builds the full option table, copies a subset into
 * selectedOptions by position and hands that list to a MultiViewAdapter. onResume reloads the
 * picture, either from the stored user or from a saved file path.
 */
package app.ui.menu

import app.adapters.MultiViewAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import databinding.ActivityStatusBlockBinding
import de.hdodenhof.circleimageview.CircleImageView
import f2.di.AppComponentBuilder
import app.json.types.PreferenceStore
import app.json.types.StringMapTokenB
import modules.ActivityModule
import ui.NavigationFragment
import app.util2.AppUtils
import com.squareup.picasso.Picasso
import java.io.File

class MenuOptionsFragment : NavigationFragment() {
    /**
     * This is the full option table, rebuilt in onViewCreated, and addSelectedOptions reads its
     * entries by position.
     */
    private var options = arrayListOf<Option>()
    /**
     * These are the options actually shown. The list object stays the same, is cleared and
     * refilled on each onViewCreated, and is what MultiViewAdapter receives.
     */
    private val selectedOptions = arrayListOf<Option>()

    /**
     * Holds the id of the host activity's container or header view; it stays null until
     * onViewCreated runs.
     */
    var containerId: Int? = null

    /**
     * The binding is non-null only from onCreateView until onDestroyView; the binding!! uses throw
     * outside that window.
     */
    private var binding: ActivityStatusBlockBinding? = null

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Stays a default User() until onViewCreated finds a stored user; its name fills nameText.
     */
    var user: User = User()

    /**
     * Appends options[index] for each index in the given order, so the argument order becomes the
     * menu order. For example, [3, 1, 8] shows entries 3, then 1, then 8. An index outside 0..10
     * throws IndexOutOfBoundsException.
     */
    private fun addSelectedOptions(indexes: ArrayList<Int>) {
        indexes.forEach { index ->
            selectedOptions.add(options[index])
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the fragment framework attaches the returned root
        // itself.
        val view = inflater.inflate(2131558594, container, false)
        // Bind the menu views; the last id tried names the missing view.
        var missingId = 2131362155
        // This view is only checked for presence; like the other unnamed lookups, it is not passed
        // to the binding.
        if (ViewBindings.findChildViewById<View>(view, 2131362155) as ConstraintLayout? != null) {
            missingId = 2131362176
            if (ViewBindings.findChildViewById<View>(view, 2131362176) as ConstraintLayout? != null) {
                missingId = 2131362543
                if (ViewBindings.findChildViewById<View>(view, 2131362543) as ImageView? != null) {
                    missingId = 2131362694
                    // A view of another type makes this cast throw ClassCastException instead of
                    // reaching the missing-view error.
                    val ivProfile = ViewBindings.findChildViewById<View>(view, 2131362694) as CircleImageView?
                    if (ivProfile != null) {
                        missingId = 2131362786
                        val layout = ViewBindings.findChildViewById<View>(view, 2131362786) as ConstraintLayout?
                        if (layout != null) {
                            missingId = 2131362883
                            val firstTextView = ViewBindings.findChildViewById<View>(view, 2131362883) as TextView?
                            if (firstTextView != null) {
                                missingId = 2131363034
                                val rvList = ViewBindings.findChildViewById<View>(view, 2131363034) as RecyclerView?
                                if (rvList != null) {
                                    missingId = 2131363191
                                    if (ViewBindings.findChildViewById<View>(view, 2131363191) as TextView? != null) {
                                        missingId = 2131363530
                                        val lastTextView = ViewBindings.findChildViewById<View>(view, 2131363530) as TextView?
                                        if (lastTextView != null) {
                                            // The root is cast to FrameLayout, so the layout's
                                            // root must be one.
                                            binding = ActivityStatusBlockBinding(view as FrameLayout, ivProfile, layout, firstTextView, rvList, lastTextView)
                                            // A fresh component is built on each view creation,
                                            // and appPreferenceHelper must be set here because
                                            // onViewCreated and onResume read it next.
                                            val componentBuilder = AppComponentBuilder()
                                            componentBuilder.appModule = ActivityModule(context)
                                            appPreferenceHelper = componentBuilder.build().appPreferenceHelper()

                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns missingId into a readable
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the fragment keeps no views after they are destroyed; binding!! code must
        // wait for the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // A stored user with a non-empty profileImage takes priority. A null user, a null image or
        // an empty string all fall through to the file path.
        val profileImage = appPreferenceHelper.user?.profileImage
        if (profileImage != null && profileImage.isNotEmpty()) {
            // Only the text after the first comma is decoded, so "data:image/png;base64,AAAA"
            // becomes "AAAA". With no comma, indexOf gives -1 and the whole string is decoded.
            // Invalid Base64 throws IllegalArgumentException.
            val imageBytes = Base64.decode(profileImage.substring(profileImage.indexOf(",") + 1), Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which leaves ivProfile
            // with no bitmap.
            binding!!.ivProfile.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
        }else {
            // An absent key gives an empty path, which skips loading and leaves whatever ivProfile
            // already shows.
            val imgFilePath = appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()
            val ivProfile = binding!!.ivProfile

            if (imgFilePath.isNotEmpty()) {
                val imageLoader = Picasso.get()
                val request = imageLoader.load(Uri.fromFile(File(imgFilePath)))
                request.centerCrop()
                request.noFade()
                // centerCrop needs a target size, which resize supplies; Picasso checks this only
                // when into() runs, so these settings can come in any order before it.
                request.resize(100, 100)
                // This drawable is shown when the file cannot be read or decoded.
                request.error(R.drawable.ic_baseline_image_not_supported)
                // into() starts the load asynchronously, so every setting must be applied before
                // this call.
                request.into(ivProfile)
            }
        }
    }

    /**
     * Wires the click listeners, builds the shown list and sets the name; binding and
     * appPreferenceHelper must already be set by onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be MainActivity or RenvavexActivity; any other activity makes the cast
        // throw.
        containerId = when(activity) {
            is MainActivity -> (activity as MainActivity).binding.container.id
            else -> ((activity as RenvavexActivity).binding.header as View).id
        }

        binding!!.apply {
            // Each listener gets this fragment and its own code: 0 for the picture, 1 for layout
            // and 2 for actionText.
            ivProfile.setOnClickListener(MenuClickListener(this@MenuOptionsFragment, 0))

            layout.setOnClickListener(MenuClickListener(this@MenuOptionsFragment, 1))

            // Each entry's position must equal its second argument, because addSelectedOptions
            // picks entries by position. Entry 8's label depends on the build. The shown entries
            // (3, 8, 9) are labelled after the screens the click dispatch opens for them.
            options = arrayListOf(
                Option(R.drawable.icon_home, 0, getString(R.string.title_home), ""),
                Option(R.drawable.ic_schedule, 1, getString(R.string.fees), ""),
                Option(R.drawable.ic_tag, 2, getString(R.string.billets), ""),
                Option(R.drawable.ic_history, 3, getString(R.string.profile_info_page_title), ""),
                Option(R.drawable.ic_debts, 4, getString(R.string.debts), ""),
                Option(R.drawable.ic_group, 5, getString(R.string.friends)),
                Option(R.drawable.ic_group, 6, getString(R.string.credit_card), ""),
                Option(R.drawable.ic_card_bike, 7, getString(R.string.app_card_bike), ""),
                Option(R.drawable.ic_bike, 8, if (AppUtils.isSaoJoseDosCamposBuild()) getString(R.string.app_ident_vehicle) else getString(R.string.title_about_app), ""),
                Option(R.drawable.ic_maps, 9, getString(R.string.wallet_tab_title), ""),
                Option(R.drawable.ic_setting, 10, getString(R.string.app_settings), "", "1")
            )


            // Empties the list left by an earlier onViewCreated, since the fragment and this list
            // outlive its view.
            selectedOptions.removeAll(selectedOptions)

            appPreferenceHelper.user?.userType

            // The branches are tested in order, so user type 2 wins over every build check. For
            // example, userType 2 in a bike build still gets [3, 8].
            if (appPreferenceHelper.user?.userType == 2) {
                addSelectedOptions(arrayListOf(3,8))
            } else if (AppUtils.isSaoJoseDosCamposBuild()) {
                addSelectedOptions(arrayListOf(8))
            } else if (AppUtils.isBikeNiteroiBuild() || AppUtils.isBicicletarBuild() || AppUtils.isBikeBhBuild() || AppUtils.isBikeSantosBuild() || AppUtils.isBikeVitoriaBuild() || AppUtils.isBikesBuild() || AppUtils.isMaricaBuild() || AppUtils.isUfjfBuild()) {
                // Each listed bike build shows entries 3, 9 and 8, in that order.
                addSelectedOptions(arrayListOf(3,9,8))
            } else {
                // This is the fallback for other builds when the user type is not 2 or no user is
                // stored.
                addSelectedOptions(arrayListOf(3,1,8))
            }

            // selectedOptions must be filled before the adapter is created; the adapter also
            // receives this fragment.
            rvList.adapter = MultiViewAdapter(selectedOptions, requireContext(), this@MenuOptionsFragment)
            // Tells RecyclerView that item changes do not alter its own size, so it can skip
            // re-measuring for them.
            rvList.setHasFixedSize(true)
            rvList.layoutManager = LinearLayoutManager(requireContext())

            this.actionText.setOnClickListener(MenuClickListener(this@MenuOptionsFragment, 2))

            // user is set only when a stored user exists. Otherwise nameText below shows the one
            // from an earlier call, or no name.
            appPreferenceHelper.user?.let {
                user = it
            }

            val imagesJson = appPreferenceHelper.prefs.getString("PREF_KEY_IMAGES", "[]")
            val images = appPreferenceHelper.gson.fromJson<HashMap<*, *>?>(imagesJson, StringMapTokenB().type)

            appPreferenceHelper.user?.globalId

            this.nameText.text = user.name
        }
    }
}
