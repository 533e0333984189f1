package app.device.info;

import android.content.Context;

import java.util.Objects;

public final class IntInfoCollector extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();

        ValueCalculator calculator = ValueCalculator.getInstance(context);
        Objects.requireNonNull(calculator);
        int y;
        try {
            synchronized (calculator) {
                y = calculator.compute();
            }
        } catch (Exception ignored) {
            y = -1;
        }
        return "" + y;
    }
}
