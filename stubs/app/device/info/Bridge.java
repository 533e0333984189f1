// Stand-in for the native call gate of the app protector's runtime (its native library is not in the tree).
// In this package every call is Bridge.invoke(16777217, 0, 0L, "", {}), a hidden string handed out by the
// native side. Like the string-obfuscator stand-in, it decodes nothing: it returns its first argument as text.
package app.device.info;

public final class Bridge {
    private Bridge() {
    }

    public static Object invoke(int op, int arg, long stamp, String text, byte[] data) {
        return String.valueOf(op);
    }
}
