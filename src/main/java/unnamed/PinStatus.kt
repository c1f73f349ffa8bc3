package unnamed

/**
 * How thread pinning of the model process went: state "free" (no preset), "pinned", "limited"
 * (Android allowed other CPUs than asked) or "failed"; allowed is the CPU list the process may run
 * on, detail the reason.
 */
class PinStatus(@JvmField val state: String, @JvmField val allowed: String, @JvmField val detail: String) {
    override fun toString(): String = "PinStatus(state=$state, allowed=$allowed, detail=$detail)"
}
