/*
 * Dialog showing one vehicle: an icon chosen by its type and its licence plate. The vehicle comes
 * from the arguments under IntentKeys.TICKET and must be present with a type, or onViewCreated
 * throws. onCreateView requires seven views and keeps four of them plus the root in the binding.
 * One button gets an ActionClickListener carrying the vehicle, and the other goes through
 * ClickDispatcher.
 */
package app.problems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.animation.ClickDispatcher
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.ui.helpers.IntentKeys
import app.presenter.ActionClickListener
import androidx.viewbinding.ViewBindings
import app.ui.binding.VehicleDetailBinding

class VehicleDetailFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: VehicleDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_list_view, container, false)

        // Tracks the id of the view being looked up, for the error message
        var id = 2131361976
        // Seven lookups run in sequence, and id always holds the one being looked up, so a failure
        // names that view. Three of the TextViews are checked but not kept.
        val closeButton = ViewBindings.findChildViewById(view, id) as Button?
        if (closeButton != null) {
            id = 2131361995
            val actionButton = ViewBindings.findChildViewById(view, id) as Button?
            if (actionButton != null) {
                id = 2131362718
                val image = ViewBindings.findChildViewById(view, id) as AppCompatImageView?
                if (image != null) {
                    id = 2131363189
                    if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                        id = 2131363207
                        if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                            id = 2131363500
                            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                                id = 2131363568
                                val title = ViewBindings.findChildViewById(view, id) as TextView?
                                if (title != null) {
                                    val root = view as ConstraintLayout
                                    binding = VehicleDetailBinding(root, closeButton, actionButton, image, title)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing; the message names its resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Vehicle is read under the same key used for tickets elsewhere; missing arguments
        // give null.
        val vehicle = arguments?.getParcelable<Vehicle>(IntentKeys.TICKET)
        val bind = binding!!

        val image = bind.headerView as AppCompatImageView

        // vehicle?.type!! throws when the vehicle or its type is null. D and F share the bike
        // icon, M and B each have their own icon, and any other type gets the generic vehicle
        // icon; for example, "M" shows ic_motorcycle.
        when(vehicle?.type!!) {

            "D", "F" -> image.setImageResource(R.drawable.ic_bike)
            "M" -> image.setImageResource(R.drawable.ic_motorcycle)
            "B" -> image.setImageResource(R.drawable.ic_bicycle)

            else -> image.setImageResource(R.drawable.ic_vehicle)
        }

        (bind.textView as TextView).text = vehicle!!.licensePlate

        (bind.mainView as Button).setOnClickListener(ActionClickListener(12, vehicle, this))
        (bind.button as Button).setOnClickListener(ClickDispatcher(this, 19))

    }

}
