/*
 * Renders a document-selection screen as a vertical stack of cards, one per document category. On
 * view creation it logs the screen on an IO coroutine, applies optional colors, and makes sure the
 * shared PriveToScreens singleton holds a DocumentSelectionScreen, built once from the default
 * screens or from a normalized copy of the extra screens. It then merges RG and CNH sides into the
 * items shown, groups everything by category and adds one card per group. Each card gets a click
 * listener that receives both the merged list and the original one. The binding exists only
 * between onCreateView and onDestroyView, and onViewCreated depends on that window.
 */
package io.caf.sdk.priveto.ui

import app.binding.DocumentSelectionBinding as ContentBinding
import app.priveto.RgFullCategory
import app.priveto.Crlv
import app.priveto.CnhFront
import app.priveto.CtpsBack
import app.priveto.CtpsFront
import app.priveto.CtpsCategory
import app.priveto.DocumentCategory
import app.priveto.PriveToEvents as PriveToLogger
import app.priveto.PriveToScreens
import priveto.PriveToSettings
import app.priveto.DocumentGroupLabels
import app.priveto.DocumentItem
import app.priveto.CnhDigital
import app.priveto.DocumentSelectionScreen
import app.priveto.CnhBack
import app.priveto.CnhFullCategory
import app.priveto.RgDigitalCategory
import app.priveto.CnhFull
import app.priveto.CnhDigitalCategory
import app.priveto.CrlvCategory
import app.priveto.Other
import app.priveto.OtherCategory
import app.priveto.Passport
import app.priveto.PassportCategory
import app.priveto.RgCategory
import app.priveto.RGBack
import app.priveto.RGDigital
import app.priveto.RGFront
import app.priveto.RGFull
import app.priveto.CnhCategory
import app.priveto.RneBack
import app.priveto.RneFront
import app.priveto.RneCategory
import app.events.DispatchingClickListener
import app.events.LogEvent
import app.events.MultiTypeComparator
import document.views.parseColorOrDefault as parseColor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.card.CafCardView
import br.com.renvavex.plataformamobc.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows one card per document category. The list behind the cards is built once, cached on the
 * shared PriveToScreens instance, then regrouped before display.
 */
internal class CafDocumentSelectionFragment : Fragment() {

    /**
     * Settings are read on first access and kept, so later changes to PriveToSettings do
     * not reach this fragment instance.
     */
    private val colorConfiguration: Lazy<CafColorConfiguration?> =
        lazy { PriveToSettings.colorConfiguration }
    /**
     * Each call goes through the lazy holder, so the first call does the single read from
     * PriveToSettings and later calls return the same value, null included.
     */
    private fun getColorConfig(): CafColorConfiguration? = colorConfiguration.value

    /**
     * Labels that override each card's title and description. When this is null, or a field is
     * null, every card falls back to its category's string resources.
     */
    private val selectionState: Lazy<DocumentGroupLabels?> =
        lazy { PriveToSettings.documentGroupLabels }
    private fun getSelectionState(): DocumentGroupLabels? = selectionState.value

    /**
     * Non-null only while the view exists; every binding!! in onViewCreated depends on
     * onCreateView having run first.
     */
    private var binding: ContentBinding? = null

    /**
     * The binding is inflated with attachToParent false because the fragment manager attaches the
     * returned root itself. The binding is stored before the root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ContentBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance itself may live on, for example on the back stack.
        binding = null
    }

    /**
     * Suppresses a single lint check for this method only; the behavior of the method is not
     * affected.
     */
    @SuppressLint("UseKtx")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event text comes from getString, which needs the fragment attached, so it is built
        // here on the calling thread, and only the emit moves to IO.
        val event = LogEvent(
            CafLogLevel.INFO,
            getString(R.string.core_log_screen, "CafDocumentSelection")
        )
        // The scope is created ad hoc and is not tied to the fragment lifecycle, so the emit can
        // still run after the view is gone.
        CoroutineScope(Dispatchers.IO).launch {
            PriveToLogger.emit(event)
        }

        // Color strings are converted with parseColorOrDefault. When the configuration or this
        // field is null, the image keeps its tint from the layout.
        getColorConfig()?.secondaryColor?.let {
            binding!!.imageView.setColorFilter(it.parseColor())
        }

        getColorConfig()?.backgroundColor?.let {
            binding!!.root.setBackgroundColor(it.parseColor())
        }
        binding!!.titleView.setColorConfiguration(getColorConfig())
        binding!!.cardView.setColorConfiguration(getColorConfig())

        // The singleton is shared across fragment instances, so anything cached on it below
        // survives leaving and reopening this screen.
        if (PriveToScreens.instance == null) {
            PriveToScreens.instance = PriveToScreens()
        }
        val screens = PriveToScreens.instance!!
        // The document list is built only when none is cached. A later visit reuses the stored
        // list even if extraScreens has changed since then.
        if (screens.documentSelectionScreen == null) {
            // Worked example: extraScreens [CnhBack, RGFull, RneBack, CnhFront, RGFull] gives
            // RGFull and RGFull from the first pass, then CnhFront and CnhBack, and last RneBack.
            // Types matched by no branch, such as RGDigital or CnhDigital, are dropped here.
            val documents = if (screens.extraScreens.isEmpty()) {
                // Use default documents
                screens.screens
            } else {
                // Only the type of each extra screen carries over; every field of the new item is
                // null. Types in the first and last passes keep duplicates. RGFront, RGBack,
                // CnhFront and CnhBack are added at most once each.
                val docs = mutableListOf<DocumentItem>()

                screens.extraScreens.forEach { item ->
                    when (item) {
                        is RGFull -> {
                            docs.add(RGFull(null, null, null, null))
                        }
                        is CnhFull -> {
                            docs.add(CnhFull(null, null, null, null))
                        }
                        is Crlv -> {
                            docs.add(Crlv(null, null, null, null))
                        }
                        is RneFront -> {
                            docs.add(RneFront(null, null, null, null))
                        }
                        is CtpsFront -> {
                            docs.add(CtpsFront(null, null, null, null))
                        }
                        is Passport -> {
                            docs.add(Passport(null, null, null, null))
                        }
                        is Other -> {
                            docs.add(Other(null, null, null, null))
                        }
                        else -> {}
                    }
                }
                
                // Add RG items if present
                val hasRgFront = screens.extraScreens.any { it is RGFront }
                // The any checks only test whether a type is present, so repeated RGFront or
                // RGBack entries in extraScreens still add one item each.
                val hasRgBack = screens.extraScreens.any { it is RGBack }
                
                if (hasRgFront) {
                    docs.add(RGFront(null, null, null, null))
                }
                if (hasRgBack) {
                    docs.add(RGBack(null, null, null, null))
                }
                
                // Add driver license items if present
                val hasCnhFront = screens.extraScreens.any { it is CnhFront }
                // Front is added before back, whatever order the two had in extraScreens.
                val hasCnhBack = screens.extraScreens.any { it is CnhBack }
                
                if (hasCnhFront) {
                    docs.add(CnhFront(null, null, null, null))
                }
                if (hasCnhBack) {
                    docs.add(CnhBack(null, null, null, null))
                }
                
                // Add remaining items
                screens.extraScreens.forEach { item ->
                    when (item) {
                        is RneBack -> {
                            docs.add(RneBack(null, null, null, null))
                        }
                        is CtpsBack -> {
                            docs.add(CtpsBack(null, null, null, null))
                        }
                        else -> {}
                    }
                }
                
                docs
            }
            // Stores either the default list itself or the newly built one. Later calls see it
            // through the check above.
            screens.documentSelectionScreen = DocumentSelectionScreen(documents = documents)
        }

        // The property is nullable by type. If it or its documents are null, no cards are added
        // and the container stays empty.
        val viewModel: DocumentSelectionScreen? = screens.documentSelectionScreen
        viewModel?.documents
            ?.let { documents: List<DocumentItem> ->
                val requested = documents
                // These flags pick one of the three RG cases and one of the three CNH cases below.
                // Only presence matters, not count or position.
                val hasRgFull = documents.any { it is RGFull}
                val hasRgFront = documents.any { it is RGFront }
                val hasRgBack = documents.any { it is RGBack }
                val hasCnhFull = documents.any { it is CnhFull }
                val hasCnhFront = documents.any { it is CnhFront }
                val hasCnhBack = documents.any { it is CnhBack }
                
                // Separate RG items and CNH items from other documents
                val rgItems = mutableListOf<DocumentItem>()
                // Collects every item outside the RG and CNH side and full types, in its original
                // order.
                val otherItemsRg = mutableListOf<DocumentItem>()
                
                // With RGFull present, lead with RGDigital
                if (hasRgFull) {
                    // Example: documents [RGFull, RGFront] contain no RGDigital, so a new one is
                    // created. rgItems becomes [RGDigital, RGFront], and RGFull itself gets no
                    // entry.
                    val rgDigital = documents.firstOrNull { it is RGDigital  }
                    if (rgDigital != null) {
                        rgItems.add(rgDigital)
                    } else {
                        // Fallback: create RGDigital if it was not provided
                        rgItems.add(RGDigital(null, null, null, null))
                    }
                }
                // With CnhFull present, lead with CnhDigital
                if (hasCnhFull) {
                    // This is added to rgItems, not to a separate CNH list, so the digital items
                    // for RG and CNH come before every other document in the combined list.
                    val cnhDigital = documents.firstOrNull { it is CnhDigital }
                    if (cnhDigital != null) {
                        rgItems.add(cnhDigital)
                    } else {
                        // Fallback: create CnhDigital if it was not provided
                        rgItems.add(CnhDigital(null, null, null, null))
                    }
                }
                
                // Add RGFront and RGBack only if they should be shown
                if ((hasRgFront || hasRgBack) && hasRgFull) {
                    // If there's RGFull, include RGFront and RGBack as sub-items
                    documents.firstOrNull { it is RGFront }?.let { rgItems.add(it) }
                    // Only the first match of each side is taken, so duplicates of RGFront or
                    // RGBack in documents become one item each.
                    documents.firstOrNull { it is RGBack }?.let { rgItems.add(it) }
                } else if (hasRgFull) {
                    // Show only RGFull if available
                    documents.firstOrNull { it is RGFull }?.let { rgItems.add(it) }
                } else if (hasRgFront || hasRgBack) {
                    // Without RGFull, show RGFront; create one if only RGBack exists
                    documents.firstOrNull { it is RGFront }?.let { rgItems.add(it) }
                    // Example: [RGBack, RneFront] has no RGFront, so this adds a new one. RGBack
                    // is then filtered out below, which leaves rgItems [RGFront] and otherItemsRg
                    // [RneFront].
                    if (hasRgBack && !hasRgFront) {
                        rgItems.add(RGFront(null, null, null, null))
                    }
                }
                
                // Add CNH items to rgItems
                if ((hasCnhFront || hasCnhBack) && hasCnhFull) {
                    // If there's CnhFull, include CnhFront and CnhBack as sub-items
                    documents.firstOrNull { it is CnhFront }?.let { rgItems.add(it) }
                    // As with RG, CnhFull does not appear in rgItems when either side is present.
                    // Its digital item and the sides stand for it.
                    documents.firstOrNull { it is CnhBack }?.let { rgItems.add(it) }
                } else if (hasCnhFull) {
                    // Show only CnhFull if available
                    documents.firstOrNull { it is CnhFull }?.let { rgItems.add(it) }
                } else if (hasCnhFront || hasCnhBack) {
                    // Without CnhFull, show CnhFront; create one if only CnhBack exists
                    documents.firstOrNull { it is CnhFront }?.let { rgItems.add(it) }
                    // Same rule as for RG: [CnhBack] alone becomes a single new
                    // CnhFront.
                    if (!hasCnhFront && hasCnhBack) {
                        // The new CnhFront has all fields null, like every item this fragment
                        // creates.
                        rgItems.add(CnhFront(null, null, null, null))
                    }
                }
                
                // Collect other items that should be displayed individually
                documents.forEach { item ->
                    val isRgSubItem = item is RGFront || item is RGBack || item is RGFull || 
                        item is CnhFront || item is CnhBack
                    // CnhFull is excluded from the loop here because it is either already in
                    // rgItems or replaced by its sides. The same holds for RGFull in the check
                    // above.
                    val isCnhFullItem = item is CnhFull
                    
                    // Only add to otherItems if not already handled above
                    if (!isRgSubItem && !isCnhFullItem) {
                        // Items keep their order from documents, and duplicates among them are
                        // kept.
                        otherItemsRg.add(item)
                    }
                }
                
                // Combine RG items with other items
                val consolidatedDocuments = rgItems + otherItemsRg
                
                // groupBy keeps keys in order of first appearance and items in list order. The
                // comparator then decides the order of the cards, and each (category, items) pair
                // yields exactly one card.
                consolidatedDocuments
                    .groupBy { it.category }
                    .toList()
                    .sortedWith(MultiTypeComparator(0))
                    .forEach { (category: DocumentCategory, documents: List<DocumentItem>) ->
                        binding!!.recyclerView.addView(
                            CafCardView(requireContext(), null).apply {
                                // A when used as an expression must be exhaustive, so these
                                // branches cover every DocumentCategory. A null label falls back
                                // to titleRes.
                                setCardTitle(
                                    when (category) {
                                        // RgCategory and RgFullCategory share the rg labels, and
                                        // the two CNH categories share the cnh labels, so both
                                        // cards in each pair show the same custom text.
                                        RgCategory, RgFullCategory -> getSelectionState()?.rg?.title
                                        RgDigitalCategory ->  getSelectionState()?.rgDigital?.title
                                        CnhCategory, CnhFullCategory -> getSelectionState()?.cnh?.title
                                        CnhDigitalCategory -> getSelectionState()?.cnhDigital?.title
                                        CtpsCategory -> getSelectionState()?.ctps?.title
                                        RneCategory -> getSelectionState()?.rne?.title
                                        CrlvCategory -> getSelectionState()?.crlv?.title
                                        PassportCategory -> getSelectionState()?.passport?.title
                                        OtherCategory -> getSelectionState()?.other?.title
                                    } ?:
                                    getString(category.titleRes)
                                )
                                // The description is resolved the same way as the title: the
                                // matching label's description first, then descriptionRes.
                                setCardDescription(
                                    when (category) {
                                        RgCategory, RgFullCategory -> getSelectionState()?.rg?.description
                                        RgDigitalCategory ->  getSelectionState()?.rgDigital?.description
                                        CnhCategory, CnhFullCategory -> getSelectionState()?.cnh?.description
                                        CnhDigitalCategory -> getSelectionState()?.cnhDigital?.description
                                        CtpsCategory -> getSelectionState()?.ctps?.description
                                        RneCategory -> getSelectionState()?.rne?.description
                                        CrlvCategory -> getSelectionState()?.crlv?.description
                                        PassportCategory -> getSelectionState()?.passport?.description
                                        OtherCategory -> getSelectionState()?.other?.description
                                    } ?:
                                    getString(category.descriptionRes)
                                )
                                // The icon resource id is passed as its decimal string, not as a
                                // resolved drawable.
                                setCardIcon(icon = category.iconRes.toString())
                                // The listener gets the combined list and every document the
                                // flow asks for (both sides of a CNH under its one card); its
                                // category picks them.
                                setOnClickListener(
                                    DispatchingClickListener(
                                        this@CafDocumentSelectionFragment,
                                        category,
                                        ArrayList((consolidatedDocuments + requested).distinct()),
                                        0
                                    )
                                )
                                // The card receives the same configuration object as the title and
                                // card views above, which may be null.
                                setColorConfiguration(getColorConfig())
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The 16dp gap is converted to pixels and truncated: a density
                                    // of 2.0 gives 32 px, and 1.33 gives 21.28, which becomes 21.
                                    bottomMargin = (16 * resources.displayMetrics.density).toInt()
                                }
                            }
                        )
                    }
            }
    }
}
