/*
 * Holds ten values that are fixed in the constructor and never change. toString turns them into a
 * flat JSON object string whenever it is called. Because nothing is ever reassigned, every getter
 * and every toString call on one instance sees the same values.
 */
package app.cache.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件记录（经 EventBus 发给 GameActivity）
 * count: 0 点击, 3 结果; status 0 成功
 */
public class JsonRecord {
    private final String name;
    private final String id;
    private final String title;
    private final String summary;
    private final String link;
    private final String note;
    private final String flag;
    private final String materialType;
    private final int status;
    private final int count;

    public JsonRecord(String name, String id, String title, String summary, String link, String note,
                      String flag, String materialType, int status, int count) {
        this.name = name;
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.link = link;
        this.note = note;
        this.flag = flag;
        this.materialType = materialType;
        this.status = status;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public String getFlag() {
        return flag;
    }

    public String getMaterialType() {
        return materialType;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null String value removes the key rather than storing JSON
            // null. A record built with a null link therefore serializes with no "link" key at
            // all, while status and count are always present as numbers.
            json.put("name", name).put("id", id).put("title", title).put("summary", summary)
                    .put("link", link).put("note", note).put("flag", flag)
                    .put("materialType", materialType).put("status", status).put("count", count);
        } catch (JSONException e) {
            // If any put throws, the keys added before it stay in the object. The partial JSON is
            // then still returned instead of the exception reaching the caller.
            e.printStackTrace();
        }
        return json.toString();
    }
}
