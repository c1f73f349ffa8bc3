package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** A kotlin.jvm.internal.Ref.ObjectRef holding a job: the slot a scoped flow keeps its last child job in. */
typealias ErrorHolder = Ref.ObjectRef<Job?>

/** A new, empty holder. flags is the holder's creation flags from the caller (0: none) and selects nothing else. */
fun ErrorHolder(@Suppress("UNUSED_PARAMETER") flags: Int): ErrorHolder = Ref.ObjectRef()
