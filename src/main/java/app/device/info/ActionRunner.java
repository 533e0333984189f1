package app.device.info;

public final class ActionRunner extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Actions.perform(ctx);
        return null;
    }
}
