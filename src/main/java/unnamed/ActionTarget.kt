package unnamed

/** A result the screen can select (a chart dot, a heatmap cell): title is what the detail card shows of it. */
interface ActionTarget {
    val title: String
}
