package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Stops one generation: set stopRequested and the token callback ignores what follows. */
class GenerationControl {
    val stopRequested = AtomicBoolean(false)
}
