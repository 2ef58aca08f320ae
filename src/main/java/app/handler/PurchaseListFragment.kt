/*
 * Shows the paid purchases kept in the stored payment history and handles the row actions raised
 * by the list adapter. onCreateView inflates the binding and gets a preference store from a
 * component builder. It takes the layout from the stored history before building the adapter, then
 * reads the paid purchases from that same history into the adapter's own list and switches between
 * the list and the empty view. Row callbacks open a receipt URL in a browser activity, copy a
 * payment code to the clipboard, or share it as text or as a QR image, chosen by substrings of the
 * purchase type.
 */
package app.handler

import app.adapters.MixedListAdapter
import app.adapters.PurchaseActionListener
import app.adapters.SpacingItemDecoration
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
import app.ui.binding.PurchasesBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import f2.di.AppComponentBuilder
import app.ui.helpers.AppUiHelper
import modules.ActivityModule
import app.json.types.PreferenceStore
import ui.NavigationFragment

class PurchaseListFragment : NavigationFragment(), PurchaseActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! accesses below hold only while
     * the view exists.
     */
    var binding: PurchasesBinding? = null
    lateinit var adapter: MixedListAdapter
    lateinit var recyclerView: RecyclerView
    private var Purchases: ArrayList<Purchase> = arrayListOf()
    private lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Default used when the stored history carries no layout; the adapter receives whatever value
     * this holds when it is built.
     */
    private var layout: PaymentHistoryLayout = PaymentHistoryLayout()

    override fun openPurchaseUrl(purchase: Purchase) {
        val extras = Bundle()
        // The receipt URL travels under the "url" key for the browser activity to read.
        extras.putString("url", purchase.receiptUrl)
        startImplicitActivity(extras, BrowserActivity::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {
        binding = PurchasesBinding.inflate(inflater, container)

        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
        } else if (activity is PaymentHistoryActivity) {
            val paymentHistoryActivity = activity as PaymentHistoryActivity
        }
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(context)
        appPreferenceHelper = componentBuilder.build().appPreferenceHelper()
        // Must run before the adapter is created, because the adapter gets the layout at
        // construction, and reassigning this field later would not change what the adapter holds.
        appPreferenceHelper.getPaymentHistory()?.let { paymentHistoryDto ->
            paymentHistoryDto.response.let { paymentHistory ->
                paymentHistory?.paymentHistory?.let { paymentHistoryData ->
                    paymentHistoryData.layout?.let {
                        layout = it
                    }
                }
            }
        }
        adapter = MixedListAdapter(requireActivity(), Purchases, layout, this)
        recyclerView = binding!!.rvPurchases
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(20))
        // Reads the history a second time. If it, its response or its paidPurchases is null,
        // neither view's visibility is set here and the layout's defaults stay.
        appPreferenceHelper.getPaymentHistory()?.let { paymentHistoryDto ->
            paymentHistoryDto.response.let { paymentHistory ->
                paymentHistory?.paymentHistory?.let { paymentHistoryData ->
                    paymentHistoryData.paidPurchases?.let { paidPurchases ->
                        this.Purchases = paidPurchases
                        if (this.Purchases.isNotEmpty()) {
                            binding!!.emptyView.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            // Refills the adapter's existing item list in place rather than giving
                            // it a new list, then notifies it so every row is redrawn.
                            val adapterPurchases = this.adapter.items as ArrayList<Any>
                            adapterPurchases.clear()
                            adapterPurchases.addAll(this.Purchases)
                            this.adapter.notifyDataSetChanged()
                        } else {
                            recyclerView.visibility = View.GONE
                            binding!!.emptyView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun copyPaymentCode(purchase: Purchase) {
        // The type is matched by substring, so any type containing "BOLETO" qualifies. A type
        // matching neither branch copies nothing and shows no toast.
        val isBoleto = purchase.type.orEmpty().contains("BOLETO")
        if (isBoleto) {
            val clipboard: ClipboardManager? =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText(
                    "Código copiado!",
                    purchase.number.toString().replace(".", "").replace(" ", "")
                )
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        } else if (purchase.type.orEmpty().contains("PIX")) {
            val clipboard: ClipboardManager? =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Código copiado!", purchase.qrCodeLocation.toString())
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun sharePurchase(purchase: Purchase) {

        // Any type containing "BOLETO" is shared as text. OBMERIX and PIX are shared as a QR image.
        if (purchase.type.orEmpty().contains("BOLETO")) {

            val sendIntent: Intent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // The number is shared exactly as stored, without the dot and space stripping done
            // when copying.
            sendIntent.putExtra(Intent.EXTRA_TEXT, purchase.number)
            sendIntent.type = "text/plain"

            val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.send_to))
            startActivity(shareIntent)

        } else if (purchase.type.orEmpty().contains("OBMERIX") || purchase.type.orEmpty().contains("PIX")) {
            val sendIntent: Intent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // Removes a png, jpeg or jpg data-URI prefix so that only the Base64 payload is
            // decoded. The bitmap is then saved through AppUiHelper, and the value it returns is
            // attached as the stream.
            val imageBase64 = AppUiHelper.decodeBase64Image(
                purchase.qrCodeImage.toString().replace("data:image/png;base64,", "")
                    .replace("data:image/jpeg;base64,", "")
                    .replace("data:image/jpg;base64,", "")
            )
            sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                AppUiHelper.saveBitmapForSharing(
                    requireContext(),
                    imageBase64
                )
            )
            // Lets the chosen receiving app read the attached stream. The type is declared as
            // image/png whichever prefix was removed.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.type = "image/png"
            val shareIntent =
                Intent.createChooser(sendIntent, resources.getText(R.string.send_to))
            startActivity(shareIntent)
        }
    }
}
