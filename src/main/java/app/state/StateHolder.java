package app.state;

public class StateHolder {
    public static StateHolder ourInstance;
    public long lastSeen = 0;

    public static StateHolder getInstance() {
        if (ourInstance == null) {
            ourInstance = new StateHolder();
        }
        return ourInstance;
    }
}
