package steps

/**
 * One row of a process step list: its number, its text and the optional colours of the text, the
 * number's circle and the check. A step starts pending; the list marks it completed.
 */
data class StepItem(
    val number: Int,
    val label: String,
    val labelColor: Int? = null,
    val circleColor: Int? = null,
    val checkColor: Int? = null
) {
    var status: StepStatus = StepStatus.PENDING
}
