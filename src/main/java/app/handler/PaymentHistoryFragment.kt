/*
 * Shows the stored list of open purchases in a vertical list and carries out the actions that list
 * rows ask for. When the view is created, it builds a dependency component to get the preference
 * store, reads the payment history layout and the open purchases from it, and gives both to the
 * adapter. It then shows either the list or the empty view, depending on whether any purchases
 * exist. The adapter calls back through the listener methods to open a receipt, copy a payment
 * code to the clipboard, or share it as text or as an image.
 */
package app.handler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MixedListAdapter
import app.adapters.PurchaseActionListener
import app.adapters.SpacingItemDecoration
import app.json.types.PreferenceStore
import app.ui.binding.PurchasesBinding
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import f2.di.AppComponentBuilder
import modules.ActivityModule
import ui.NavigationFragment

class PaymentHistoryFragment : NavigationFragment(), PurchaseActionListener {

    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var adapter: MixedListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Starts empty so the adapter has a list before stored data is read; it is later pointed at
     * the stored list itself.
     */
    private var purchases: ArrayList<Purchase> = arrayListOf()

    /**
     * Default layout, kept when the stored history carries none.
     */
    private var paymentHistoryLayout: PaymentHistoryLayout = PaymentHistoryLayout()

    /**
     * Nullable so the view tree can be dropped in onDestroyView; the !! uses below assume they run
     * only while the view exists.
     */
    private var binding: PurchasesBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PurchasesBinding.inflate(inflater, container)

        when (activity) {
            is MainActivity -> {
            }

            is PaymentHistoryActivity -> {
            }

            else -> {

            }
        }

        // A new component is built on each view creation, using this fragment's context; the
        // preference store must be in place before any stored history is read below.
        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this.context)
        val appComponent = appComponentBuilder.build()
        appPreferenceHelper = appComponent.providePreferenceStore()

        // Any null step in this chain leaves the default layout in place.
        appPreferenceHelper.paymentHistory?.response?.paymentHistory?.layout?.let {
            paymentHistoryLayout = it
        }

        // The adapter takes the layout read just above, so that read has to come first.
        adapter = MixedListAdapter(requireActivity(), purchases , paymentHistoryLayout, this)
        recyclerView = binding!!.rvPurchases

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.addItemDecoration(SpacingItemDecoration(20))

        val tempListPurchases: ArrayList<Purchase>? =
            appPreferenceHelper.paymentHistory?.response?.paymentHistory?.openPurchases
        // If the stored history has no purchase list at all, neither visibility is touched and the
        // layout's own defaults stay.
        if (tempListPurchases != null) {
            purchases = tempListPurchases
            if (purchases.isNotEmpty()) {
                binding!!.emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE

                // Rows are replaced rather than appended, so running this again does not duplicate
                // them; the cast assumes the adapter keeps an ArrayList.
                adapter.items.clear()
                (adapter.items as ArrayList<Any>).addAll(purchases)
                adapter.notifyDataSetChanged()
            } else {
                recyclerView.visibility = View.GONE
                binding!!.emptyView.visibility = View.VISIBLE
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold it after the view is destroyed.
        binding = null
    }

    /**
     * The receipt URL travels to the browser screen under the key "url".
     */
    override fun openPurchaseUrl(purchase: Purchase) {
        val bb = Bundle()
        bb.putString("url", purchase.receiptUrl)
        startImplicitActivity(bb, BrowserActivity::class.java)
    }

    override fun copyPaymentCode(purchase: Purchase) {
        // BOLETO is checked before PIX, so a type containing both is treated as BOLETO; a null
        // type becomes empty and, like any other type, does nothing.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Dots and spaces are stripped before copying, so "1234.5 678" is copied as
            // "12345678".
            val clip =
                ClipData.newPlainText(
                    "Código copiado!",
                    purchase.number.toString().replace(".", "").replace(" ", "")
                )
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                requireContext(),
                "Código copiado!",
                Toast.LENGTH_SHORT
            ).show()
        } else if (purchase.type.orEmpty().contains("PIX")) {
            // For PIX, the QR code location is copied exactly as stored, without stripping.
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText(
                    "Código copiado!",
                    purchase.qrCodeLocation.toString()
                )
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                requireContext(),
                "Código copiado!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A BOLETO purchase is shared as plain text; an OBMERIX or PIX purchase is shared as an image
     * built from its QR code data; any other type shares nothing.
     */
    override fun sharePurchase(purchase: Purchase) {
        if (purchase.type.orEmpty().contains("BOLETO")) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, purchase.number)
            sendIntent.type = "text/plain"
            val shareIntent =
                Intent.createChooser(sendIntent, resources.getText(R.string.send_to))
            startActivity(shareIntent)
        } else if (purchase.type.orEmpty().contains("OBMERIX") || purchase.type.orEmpty().contains("PIX")) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND

            // Strips a leading data-URL header so only the base64 payload stays, e.g.
            // "data:image/png;base64,AAAA" becomes "AAAA".
            val replace =
                purchase.qrCodeImage.toString()
                    .replace("data:image/png;base64,", "")
                    .replace("data:image/jpeg;base64,", "")
                    .replace("data:image/jpg;base64,", "")
            // Decodes the payload to a bitmap and saves it through the helper, which returns the
            // URI to attach.
            val decodedBitmap = AppUiHelper.decodeBase64Image(replace)
            val uri = AppUiHelper.saveBitmapForSharing(requireContext(), decodedBitmap)
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // Lets the app that receives the share read the saved image through the URI.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The MIME type is set to image/png for every header that was stripped.
            sendIntent.type = "image/png"
            val shareIntent =
                Intent.createChooser(sendIntent, resources.getText(R.string.send_to))
            startActivity(shareIntent)
        }
    }

}
