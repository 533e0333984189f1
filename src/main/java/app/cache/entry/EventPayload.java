/*
 * Holds an integer code and the varargs passed with it; getArgs returns that array, which is empty
 * when no arguments were given.
 */
package app.cache.entry;

public class EventPayload {

    public int code;

    public Object[] args;

    public EventPayload(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
