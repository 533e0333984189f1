package app.device.info;

/** The native side's info calls: each collector of this package is one Handler of them. */
public final class Dispatcher {
    private Dispatcher() {
    }

    public abstract static class Handler {
        public abstract Object handle(int t, long st, String ctx, Object params) throws Throwable;
    }
}
