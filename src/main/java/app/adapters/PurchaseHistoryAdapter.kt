package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/**
 * The purchase history list of the history screens: each purchase is a group row (date and price)
 * whose child row shows how it was paid. The screens add each purchase to [headers] and map it to
 * itself in [children], then call notifyDataSetChanged.
 */
class PurchaseHistoryAdapter(
    val context: Context,
    @JvmField val headers: MutableList<PurchaseHistory>,
    children: Map<*, *>
) : BaseExpandableListAdapter() {

    // Group -> its child; the screens hand in an empty map and fill it by group.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val children: MutableMap<Any?, Any?> = children as MutableMap<Any?, Any?>

    override fun getGroupCount(): Int = headers.size

    // A group has one child once it is mapped, none before.
    override fun getChildrenCount(groupPosition: Int): Int = if (children[headers[groupPosition]] != null) 1 else 0

    override fun getGroup(groupPosition: Int): Any = headers[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any? = children[headers[groupPosition]]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false)
        val purchase = headers[groupPosition]
        view.findViewById<TextView>(android.R.id.text1).text = purchase.date ?: ""
        view.findViewById<TextView>(android.R.id.text2).text = purchase.price ?: ""
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val purchase = getChild(groupPosition, childPosition) as PurchaseHistory
        view.findViewById<TextView>(android.R.id.text1).text = purchase.paymentOption ?: ""
        view.findViewById<TextView>(android.R.id.text2).text = listOfNotNull(purchase.type, purchase.time, purchase.code).joinToString("  ")
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
