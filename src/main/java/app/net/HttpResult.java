/*
 * Holds one HTTP call's outcome: status code, message, and either a text body or raw bytes. The
 * defaults remain whenever a call throws before the setters run. time has no setter here and so
 * stays 0 unless assigned directly. toString combines body, code, time and message.
 */
package app.net;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class HttpResult {
    public byte[] data;
    /**
     * Defaults to 500 so that a call which threw still reads as a failure.
     */
    public int code = 500;
    public String message = "";
    public String body = "";
    public long time = 0L;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 165) + this.body + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 130) + this.code + Base64DecryptUtils.decrypt(new byte[]{}, 6) + this.time + Base64DecryptUtils.decrypt(new byte[]{}, 204) + this.message + '\'' + '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
