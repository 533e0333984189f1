/*
 * Carries one payment request and its result, and converts it to and from a string map keyed by
 * the KEY_ constants. The map constructor parses the numeric fields leniently and copies the
 * strings as they are. toMap always writes every numeric field but only the string fields that are
 * set, so a config written by toMap and read back keeps its values.
 */
package app.config.device;

import java.util.HashMap;

/**
 * 一笔支付请求及其结果（计费项、金额、支付方式、订单号与结果码）
 * 结果码：0 成功，1 失败，2 取消，负数为渠道未就绪/参数错误
 */
public class PayConfig {
    public static final String KEY_CHANNEL = "pay_item";
    public static final String KEY_INDEX = "pay_amount";
    public static final String KEY_PAY_TYPE = "pay_type";
    public static final String KEY_TITLE = "pay_title";
    public static final String KEY_NOTE = "trade_id";
    public static final String KEY_URL = "product_code";
    public static final String KEY_LABEL = "pay_extra";
    public static final String KEY_TOKEN = "pay_token";
    public static final String KEY_MODE = "pay_mode";
    public static final String KEY_RESULT = "pay_result";
    public static final String KEY_MESSAGE = "pay_message";

    /**
     * The boxed fields start at 0 and are only ever assigned int values, so getChannel, getIndex
     * and getPayType never return null.
     */
    private Integer channel = 0;
    private Integer index = 0;
    private Integer payType = 0;
    private int mode;
    /**
     * -1 marks that there is no result yet, separate from the result codes 0, 1 and 2.
     */
    private int resultCode = -1;
    private String title;
    private String note;
    private String url;
    private String label;
    private String token;
    private String message;

    public PayConfig() {
    }

    public PayConfig(HashMap<String, String> map) {
        channel = parseInt(map.get(KEY_CHANNEL));
        index = parseInt(map.get(KEY_INDEX));
        payType = parseInt(map.get(KEY_PAY_TYPE));
        mode = parseInt(map.get(KEY_MODE));
        // A missing result key keeps -1, but a key that is present with an unparsable value
        // becomes 0 through parseInt.
        resultCode = map.containsKey(KEY_RESULT) ? parseInt(map.get(KEY_RESULT)) : -1;
        title = map.get(KEY_TITLE);
        note = map.get(KEY_NOTE);
        url = map.get(KEY_URL);
        label = map.get(KEY_LABEL);
        token = map.get(KEY_TOKEN);
        message = map.get(KEY_MESSAGE);
    }

    public static HashMap<String, String> toMap(PayConfig payConfig) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_CHANNEL, String.valueOf(payConfig.channel));
        map.put(KEY_INDEX, String.valueOf(payConfig.index));
        map.put(KEY_PAY_TYPE, String.valueOf(payConfig.payType));
        map.put(KEY_MODE, String.valueOf(payConfig.mode));
        map.put(KEY_RESULT, String.valueOf(payConfig.resultCode));
        // Null strings are left out rather than written as "null", so reading the map back gives
        // null again.
        putIfSet(map, KEY_TITLE, payConfig.title);
        putIfSet(map, KEY_NOTE, payConfig.note);
        putIfSet(map, KEY_URL, payConfig.url);
        putIfSet(map, KEY_LABEL, payConfig.label);
        putIfSet(map, KEY_TOKEN, payConfig.token);
        putIfSet(map, KEY_MESSAGE, payConfig.message);
        return map;
    }

    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Null, empty or non-numeric input gives 0, and spaces are trimmed first, so " 12 " gives 12
     * and "12a" gives 0.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints the toMap form; HashMap does not fix key order, so the order of entries in the
        // text can vary.
        return toMap(this).toString();
    }
}
