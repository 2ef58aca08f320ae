package binding

/** A vehicle card's binding, as the card's timer code receives it. */
typealias BoundView = androidx.viewbinding.ViewBinding
