/*
 * Holds six optional screen layout sections keyed layout_sc1 to layout_sc6, made Parcelable by
 * @Parcelize; the snake_case properties are private and the camelCase getters only return them.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import JsonKey.JsonField

@Parcelize
data class LayoutCAF(
    @JsonField("layout_sc1")
    private val layout_sc1: Layout? = null,
    @JsonField("layout_sc2")
    private val layout_sc2: LayoutSC? = null,
    @JsonField("layout_sc3")
    private val layout_sc3: LayoutSC? = null,
    @JsonField("layout_sc4")
    private val layout_sc4: LayoutSC? = null,
    @JsonField("layout_sc5")
    private val layout_sc5: LayoutSC? = null,
    @JsonField("layout_sc6")
    private val layout_sc6: LayoutSCOption? = null
): Parcelable {
    /**
     * Section one is a Layout, section six a LayoutSCOption and the rest LayoutSC; each stays null
     * unless given.
     */
    val layoutSc1: Layout? get() = layout_sc1
    val layoutSc2: LayoutSC? get() = layout_sc2
    val layoutSc3: LayoutSC? get() = layout_sc3
    val layoutSc4: LayoutSC? get() = layout_sc4
    val layoutSc5: LayoutSC? get() = layout_sc5
    val layoutSc6: LayoutSCOption? get() = layout_sc6
}
