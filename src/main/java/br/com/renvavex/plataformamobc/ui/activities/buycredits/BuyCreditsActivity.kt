/*
 * Builds a screen for picking a credit value. It inflates and binds the layout, gets the
 * PreferenceStore through an ActivityModule component, and turns each entry of the store's
 * calculator values into a ValueTag. Those tags appear in a three-column grid through
 * MultiViewAdapter. The same list instance and adapter are handed to a CreditCalculator, together
 * with the maximum and minimum credit bounds. Three views get BuyCreditsClickListener instances
 * with states 0, 1 and 2. A result for request code 2 closes this screen unless it asks to stay.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import views.ViewFinder
import binding.BikeTypeBinding
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.base.BaseActivity
import app.buycredits.BuyCreditsClickListener
import app.buycredits.CreditCalculator
import app.json.types.PreferenceStore
import app.parcel3.ValueTag
import br.com.renvavex.plataformamobc.data.models.ValueMaxMin
import com.google.android.material.button.MaterialButton
import f2.di.AppComponentBuilder
import modules.ActivityModule

class BuyCreditsActivity : BaseActivity() {

    lateinit var binding: BikeTypeBinding
    lateinit var  appPreferenceHelper: PreferenceStore
    lateinit var  calculator: CreditCalculator
    /**
     * Filled once in onCreate. The same instance backs the adapter and is passed to
     * CreditCalculator.
     */
    private val valueList = ArrayList<ValueTag>()
    var selectedValue = ValueTag()
    /**
     * Receives the references from valueList after all tags are built.
     */
    val allValues = ArrayList<ValueTag>()


    /**
     * The screen finishes only for request code 2 with RESULT_OK, and only when the "VOLTAR" extra
     * is not 2. Example: if data or its extras are null, the value is null, null != 2 holds, and
     * the screen finishes. If the key is absent, getInt gives 0, so the screen also finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                val bundle = data?.extras
                val intent = bundle?.getInt("VOLTAR")
                if (intent != 2) {
                    finish()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Localiza as views do layout; lança exceção se alguma estiver ausente
        val rootView = layoutInflater.inflate(2131558438, null, false)
        // Throws a NullPointerException that names the resource when an id is missing, so the
        // binding is never built with a gap.
        fun <T : View> requireView(id: Int): T = ViewFinder.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val materialButton = requireView<MaterialButton>(2131361939)
        requireView<ConstraintLayout>(2131362224)
        requireView<ConstraintLayout>(2131362225)
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val layout = rootView as ConstraintLayout
        requireView<ImageView>(2131362560)
        val imageButton = requireView<ImageButton>(2131362639)
        val imageView = requireView<ImageView>(2131362653)
        val recyclerView = requireView<RecyclerView>(2131363000)
        requireView<TextView>(2131363194)
        requireView<TextView>(2131363203)
        val firstText = requireView<TextView>(2131363418)
        val secondText = requireView<TextView>(2131363615)
        val thirdText = requireView<TextView>(2131363632)
        val bottomView = requireView<View>(2131363719)

        binding = BikeTypeBinding(
            layout, materialButton, imageButton, imageView, recyclerView,
            firstText, secondText, thirdText, bottomView
        )
        setContentView(layout)

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this)
        val  appComponent = appComponentBuilder.build()
       appPreferenceHelper = appComponent.providePreferenceStore()

        binding.backButton.setOnClickListener(BuyCreditsClickListener(this,STATE_INITIAL))



        val calc = appPreferenceHelper.calculator

        binding.apply {
            actionButton.text = calc.buttonText
            titleText.text = calc.title
        }

            // Throws if the calculator has no values list. Each entry yields exactly one ValueTag,
            // in the same order. The tag combines per-value fields with the calculator-wide
            // currency symbol, cadCurrency and currencyIconRes, and currencyIconRes is stored as
            // cadValue.
            calc.values!!.forEach { value ->
                valueList.add(
                    ValueTag(
                        value = value.value,
                        currencySymbol = calc.currencySymbol,
                        cadCurrency = calc.cadCurrency,
                        currencyText = value.currencyText,
                        valueLabel = value.valueLabel,
                        cadValue = calc.currencyIconRes,
                        paymentSlipText = value.paymentSlipText,
                        paymentSlipValue = value.paymentSlipValue,
                        paymentSlip = value.paymentSlip,
                        creditToken = value.creditToken,
                        tachado = value.tachado,
                        discountLabel = value.discountLabel,
                        totalLabel = value.totalLabel,
                        obmeRixText = value.obmeRixText,
                        pixText = value.pixText,
                        valueText = value.valueText,
                        descriptionText = value.descriptionText

                    )
                )
            }


        // Arguments go in the order maximum, then minimum.
        val maxMin = ValueMaxMin(
            calc.maxCredits,
            calc.minCredits
        )


        // Three columns per row, so seven values lay out as rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(this, 3)
        binding.valuesList.layoutManager = layoutManager


        val originalAdapter = MultiViewAdapter(valueList, this, this)
        binding.valuesList.adapter = originalAdapter

        // Null currency strings become "" here, whereas the ValueTags above keep them as they are.
        // The calculator gets the same valueList and adapter that the grid shows.
        calculator = CreditCalculator(
            activity = this,
            cadCurrency = appPreferenceHelper.calculator.cadCurrency ?: "",
            currency = appPreferenceHelper.calculator.currencySymbol ?: "",
            value = maxMin,
            valueTags = valueList,
            valueTagsAdapter = originalAdapter
        )


        // The close button and the action button pass states 1 and 2, while the back button passes
        // 0.
        binding.closeButton.setOnClickListener(BuyCreditsClickListener(this,STATE_ACCESS_LOCATION))

        binding.actionButton.setOnClickListener(BuyCreditsClickListener(this,STATE_ACCESS_LOCATION_SEVEN))

        // Runs last, so it copies the complete list of tags.
        allValues.addAll(valueList)

    }
    companion object {
        private const val STATE_INITIAL = 0
        private const val STATE_ACCESS_LOCATION =1
        private const val STATE_ACCESS_LOCATION_SEVEN = 2

    }




}
