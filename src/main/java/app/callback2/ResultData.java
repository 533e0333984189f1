/*
 * Carries a result code, a label and string extras; setExtras copies all three into a map the
 * caller supplies.
 */
package app.callback2;

import java.util.HashMap;

/**
 * 第三方登录/分享等结果：结果码、说明文字与附加信息（用户信息等）
 */
public class ResultData {
    public int count;
    public String label;
    public HashMap<String, String> extras = new HashMap<String, String>();

    public ResultData() {
    }

    public ResultData(int count, String label) {
        this.count = count;
        this.label = label;
    }

    /**
     * @return 结果码，0 为成功
     */
    public int getCount()
    {
        return count;
    }
    public String getLabel()
    {
        return label;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * 把结果码、说明与附加信息填入给定的表
     */
    public void setExtras(HashMap<String, String> extra)
    {
        extra.putAll(extras);
        // Put after putAll, so the code overwrites any extra also keyed "code"; a count of 0 is
        // written as "0".
        extra.put("code", String.valueOf(count));
        // A null label adds no "msg" key, so any extra of that name copied above is kept.
        if (label != null) {
            extra.put("msg", label);
        }
    }
}
