package unnamed;

/** Renamed kotlin CoroutineContext.Element, as bj.q hands elements out (k30 jobs, yk delays). */
public interface zi {
}
