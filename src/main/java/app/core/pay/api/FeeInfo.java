/*
 * Parses a channel fee table from a JSON array into FeeItem objects kept in array order and looks
 * items up by id.
 */
package app.core.pay.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道计费表：JSON 数组，每项 {"id":计费项编号,"amount":金额(分),"name":商品名,"code":渠道商品编号}
 */
public class FeeInfo {
    private final List<FeeItem> items = new ArrayList<FeeItem>();

    public static FeeInfo parse(String json) throws JSONException {
        // Throws JSONException when the trimmed text is not an array; a null string fails at trim.
        JSONArray array = new JSONArray(json.trim());
        FeeInfo info = new FeeInfo();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // id and amount are required, so an entry missing either aborts the whole parse; name
            // and code default to empty strings, and the JSON code is stored as orderNumber.
            info.items.add(new FeeItem(obj.getInt("id"), obj.getInt("amount"), obj.optString("name", ""), obj.optString("code", "")));
        }
        return info;
    }

    public FeeItem findItemById(int id) {
        // Linear scan that returns the first match, so with duplicate ids the earlier entry wins;
        // null when no id matches.
        for (FeeItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public List<FeeItem> getItems() {
        // Returns the internal list itself, so changes a caller makes alter later lookups.
        return items;
    }

    public static class FeeItem {
        private final int id;
        private final int amount;
        private final String productName;
        private final String orderNumber;

        public FeeItem(int id, int amount, String productName, String orderNumber) {
            this.id = id;
            this.amount = amount;
            this.productName = productName;
            this.orderNumber = orderNumber;
        }

        public int getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * @return 渠道商品编号
         */
        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
