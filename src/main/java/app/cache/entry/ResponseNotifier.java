/*
 * Lazily created singleton holding a single ResponseListener; dispatchResponse passes its flag
 * straight to that listener.
 */
package app.cache.entry;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ResponseNotifier{
    public static ResponseNotifier instance;
    public ResponseListener listener;

    public ResponseNotifier(){
        HexDecryptUtils.decrypt(new byte[]{}, 49);
        listener = null;
    }

    public static ResponseNotifier getInstance(){
        if (instance == null){
            instance = new ResponseNotifier();
        }
        return instance;
    }
    /**
     * setListener must be given a non-null listener before this runs, because listener is used
     * with no null check. Each setListener call replaces the previous listener.
     */
    public void dispatchResponse(boolean hasData){
        listener.onResponse(hasData);
    }
    public void setListener(ResponseListener listener){
        this.listener = listener;
    }

    public interface ResponseListener{
        void onResponse(boolean hasData);
    }
}
