/*
 * Serves several dialogs with one OnClickListener. The id given at construction picks the branch,
 * and each branch casts the untyped context to the one type it expects, so an id paired with the
 * wrong context throws ClassCastException on click. In the photo branches, which is the tapped
 * item's position: 0 opens the gallery, 1 the camera, and any other position does nothing. Branch
 * 5 gathers tokens from the fragment's preferences and hands a cancel-booking request to its
 * presenter, while branch 6 runs a wrapped action.
 */
package ui.listeners

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import app.adapters.BikeTicketViewHolder
import app.http2.task.ActionTask
import app.profile.ProfileFragment
import app.request.params.TicketRequestRate
import app.ui.helpers.NetworkUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import java.io.IOException
import ticketrequest.TicketAction
import ticketrequest.TicketsFragment

// Classe que executa diferentes ações baseadas no ID
class DialogClickListener(private val context: Any, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            // ID 0 - Pede as permissões de câmera, bluetooth e localização
            0 -> {
                val activity = context as QrCodeActivity
                // The activity's own request code is passed, so the permission result comes back
                // tagged with it.
                val requestCode = activity.permissionRequestCode
                
                // BLUETOOTH_CONNECT is a runtime permission only from API level S, so older
                // versions ask for camera and fine location alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), requestCode
                    )
                } else {
                    activity.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
                        requestCode
                    )
                }

                dialog.dismiss()
            }
            
            // ID 1 - Abre a galeria ou a câmera no cadastro
            1 -> {
                val activity = context as RegisterAccountActivity
                
                // A gallery pick reports back to the activity with request code 1, while the
                // camera goes through launchCamera instead.
                if (which == 0) {
                    activity.startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), 1
                    )
                } else if (which == 1) {
                    // An IOException from launchCamera is only printed: no message is shown and
                    // the dialog is not dismissed here.
                    try {
                        activity.launchCamera()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            
            // ID 2 - Fecha o diálogo e inverte o switch
            2 -> {
                val viewHolder = context as BikeTicketViewHolder
                dialog.dismiss()
                viewHolder.renewSwitch.setChecked(!viewHolder.renewSwitch.isChecked())
            }
            
            // ID 3 - Abre a galeria ou a câmera na edição de perfil
            3 -> {
                val activity = context as ProfileEditActivity
                
                if (which == 0) {
                    activity.startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ),
                        activity.requestGallery
                    )
                } else if (which == 1) {
                    // Unlike branch 1, the camera here is a plain ACTION_IMAGE_CAPTURE intent, and
                    // both outcomes use the activity's own requestGallery and requestCamera codes.
                    activity.startActivityForResult(
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE), activity.requestCamera
                    )
                }
            }
            
            // ID 4 - Abre a galeria ou tira foto
            4 -> {
                val fragment = context as ProfileFragment
                
                if (which == 0) {
                    // Because it is started from the fragment, the picked image is delivered to
                    // the fragment's onActivityResult with request code 1.
                    fragment.startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), 1
                    )
                } else if (which == 1) {
                    // Any Exception from openCamera is printed and reported with a short toast
                    // showing the valor_nulo string.
                    try {
                        fragment.openCamera()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            fragment.requireContext(), fragment.getString(R.string.valor_nulo), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            
            // ID 5 - Cancela a reserva do bilhete
            5 -> {
                val ticketsFragment = context as TicketsFragment
                dialog.dismiss()

                val ticket = ticketsFragment.ticket
                // The dialog is already closed; if the ticket or its ticketToken is null, nothing
                // more happens, with no request and no error.
                if (ticket != null) {
                    val ticketToken = ticket.ticketToken
                    if (ticketToken != null) {
                        // The fragment's ticketToken is overwritten with the user's globalId only
                        // when both the user and the globalId are non-null; otherwise its earlier
                        // value is what goes into the request.
                        val user = ticketsFragment.appPreferenceHelper.getUser()
                        if (user != null) {
                            val globalId = user.globalId
                            if (globalId != null) {
                                ticketsFragment.ticketToken = globalId
                            }
                        }

                        // An empty user token falls back to the default token, and a null default
                        // becomes an empty string.
                        val userToken = if (ticketsFragment.appPreferenceHelper.getUserToken() == "") ticketsFragment.appPreferenceHelper.getDefaultToken().orEmpty() else ticketsFragment.appPreferenceHelper.getUserToken()
                        // getImei supplies the plate argument; null becomes an empty string.
                        val plate = ticketsFragment.appPreferenceHelper.getImei().orEmpty()

                        // When offline, only an error from NetworkUtils is shown and nothing is
                        // sent.
                        if (NetworkUtils.isNetworkConnected(ticketsFragment.requireContext())) {
                            // The arguments go in this order: plate, user token, the fragment's
                            // ticketToken, the ticket's own token, then the string "false".
                            val request = TicketRequestRate(plate, userToken, ticketsFragment.ticketToken, ticketToken, false.toString())
                            val presenter = ticketsFragment.ticketPresenter
                            presenter.executeTicketRequest(
                                TicketAction.CANCEL_BOOK, request, ActionTask(9, presenter, request)
                            )
                        } else {
                            ticketsFragment.showError(NetworkUtils.createErrorMessage(ticketsFragment.requireContext()))
                        }
                    }
                }
            }
            
            // ID 6 - Fecha o diálogo e executa a ação
            6 -> {
                // Here context is an ActionTask rather than a screen; the dialog is dismissed
                // before its action runs.
                val actionTask = context as ActionTask
                dialog.dismiss()
                actionTask.invoke()
            }

            // ID padrão - Abre a galeria ou a câmera na criação de conta
            else -> {
                // Any id outside 0–6, for example 7 or -1, lands here and expects a
                // CreateAccountActivity.
                val activity = context as CreateAccountActivity
                
                if (which == 0) {
                    activity.startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), 1
                    )
                } else if (which == 1) {
                    try {
                        activity.openCamera()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
