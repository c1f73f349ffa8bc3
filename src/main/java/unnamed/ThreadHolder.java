package unnamed;

public final class ThreadHolder extends qr {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override // unnamed.qr
    public final Thread H() {
        return this.thread;
    }
}
