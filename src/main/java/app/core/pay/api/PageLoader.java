/*
 * Keeps payment orders in one SQLite table, one row per trade id, and returns them as PayConfig or
 * AppSettings. save inserts or updates an order's state, loadLegacy reads one order in full, and
 * findPage consumes a paid order by marking it shipped. fetchPages and fetchLost list
 * paid-unshipped and unfinished orders, oldest first. All public methods synchronize on the one
 * instance, which is built from AdController's context.
 */
package app.core.pay.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.ads.host.launch.AdController;
import app.config.device.PayConfig;
import app.model.AppSettings;

/**
 * 订单库：每笔发起的支付一行；status -1 未完成（掉单），0 已支付，1 失败，2 取消；shipped 1 已发货
 * 查询结果以 AppSettings 返回：title 订单号，author 计费项，date 创建时间，link 渠道商品编号，
 * source 支付方式，summary 金额(分)，tag 附加参数
 */
public class PageLoader extends SQLiteOpenHelper {
    private static final String DB_NAME = "pay_orders.db";
    private static final String TABLE = "orders";
    private static PageLoader instance;

    /**
     * Uses whatever context AdController holds at the first call; every later call reuses that
     * instance.
     */
    public static synchronized PageLoader getInstance() {
        if (instance == null) {
            instance = new PageLoader(AdController.getInstance().getContext());
        }
        return instance;
    }

    private PageLoader(Context context) {
        // Schema version is 1 and onUpgrade does nothing, so onCreate's table definition is the
        // only schema ever applied to a database file.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // trade_id is the primary key, so each order has one row; shipped starts at 0, and created
        // is set only on first insert.
        db.execSQL("CREATE TABLE " + TABLE + " (trade_id TEXT PRIMARY KEY, item INTEGER, amount INTEGER, pay_type INTEGER,"
                + " title TEXT, product_code TEXT, extra TEXT, token TEXT, status INTEGER, shipped INTEGER DEFAULT 0, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记录订单及其当前状态（已有则更新状态与内容）
     */
    public synchronized void save(PayConfig payConfig) {
        // An order without a trade id is dropped without notice.
        if (payConfig.getNote() == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // status is always written, while the other fields are written only when non-null or
        // non-zero, so a later save carrying just the trade id and result keeps the stored item,
        // amount and product code.
        values.put("status", payConfig.getResultCode());
        if (payConfig.getTitle() != null) {
            values.put("title", payConfig.getTitle());
        }
        if (payConfig.getChannel() != 0) {
            values.put("item", payConfig.getChannel());
        }
        if (payConfig.getIndex() != 0) {
            values.put("amount", payConfig.getIndex());
        }
        if (payConfig.getPayType() != 0) {
            values.put("pay_type", payConfig.getPayType());
        }
        if (payConfig.getUrl() != null) {
            values.put("product_code", payConfig.getUrl());
        }
        if (payConfig.getLabel() != null) {
            values.put("extra", payConfig.getLabel());
        }
        if (payConfig.getToken() != null) {
            values.put("token", payConfig.getToken());
        }
        // Updates first and inserts only when no row matched; created is stamped only on insert,
        // so re-saving keeps the original creation time and list order. Fields never supplied stay
        // NULL in a new row.
        if (db.update(TABLE, values, "trade_id = ?", new String[]{payConfig.getNote()}) == 0) {
            values.put("trade_id", payConfig.getNote());
            values.put("created", System.currentTimeMillis());
            db.insert(TABLE, null, values);
        }
    }

    /**
     * @return 订单号对应的订单，没有时为 null
     */
    public synchronized PayConfig loadLegacy(String tradeId) {
        // Copies every saved order field into a new PayConfig; created and shipped are not carried
        // over.
        Cursor c = getReadableDatabase().query(TABLE, null, "trade_id = ?", new String[]{tradeId}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            PayConfig payConfig = new PayConfig();
            payConfig.setNote(tradeId);
            payConfig.setChannel(c.getInt(c.getColumnIndexOrThrow("item")));
            payConfig.setIndex(c.getInt(c.getColumnIndexOrThrow("amount")));
            payConfig.setPayType(c.getInt(c.getColumnIndexOrThrow("pay_type")));
            payConfig.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            payConfig.setUrl(c.getString(c.getColumnIndexOrThrow("product_code")));
            payConfig.setLabel(c.getString(c.getColumnIndexOrThrow("extra")));
            payConfig.setToken(c.getString(c.getColumnIndexOrThrow("token")));
            payConfig.setResultCode(c.getInt(c.getColumnIndexOrThrow("status")));
            return payConfig;
        } finally {
            c.close();
        }
    }

    /**
     * 取出一笔已支付未发货的订单并记为已发货（消耗）
     *
     * @return 订单，没有这样的订单时为 null
     */
    public synchronized AppSettings findPage(String tradeId) {
        // Only a row with status 0 and shipped 0 qualifies, so a second call for the same trade id
        // returns null; the lookup and the update run under the same lock.
        List<AppSettings> found = query("trade_id = ? AND status = 0 AND shipped = 0", new String[]{tradeId});
        if (found.isEmpty()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("shipped", 1);
        // Marked shipped before returning, so if the caller's delivery then fails, the order no
        // longer appears in fetchPages.
        getWritableDatabase().update(TABLE, values, "trade_id = ?", new String[]{tradeId});
        return found.get(0);
    }

    /**
     * @return 已支付未发货的订单
     */
    public synchronized List<AppSettings> fetchPages() {
        return query("status = 0 AND shipped = 0", null);
    }

    /**
     * @return 发起后没有结果的订单（掉单）
     */
    public synchronized List<AppSettings> fetchLost() {
        return query("status = -1", null);
    }

    private List<AppSettings> query(String where, String[] args) {
        List<AppSettings> list = new ArrayList<AppSettings>();
        // Sorted by created ascending, oldest first; the title and token columns are not copied
        // into AppSettings.
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "created");
        try {
            while (c.moveToNext()) {
                AppSettings order = new AppSettings(c.getString(c.getColumnIndexOrThrow("trade_id")));
                // Integer columns are turned into strings for AppSettings, and created becomes the
                // millisecond timestamp as text.
                order.setAuthor(String.valueOf(c.getInt(c.getColumnIndexOrThrow("item"))));
                order.setDate(String.valueOf(c.getLong(c.getColumnIndexOrThrow("created"))));
                order.setLink(c.getString(c.getColumnIndexOrThrow("product_code")));
                order.setSource(String.valueOf(c.getInt(c.getColumnIndexOrThrow("pay_type"))));
                order.setSummary(String.valueOf(c.getInt(c.getColumnIndexOrThrow("amount"))));
                order.setTag(c.getString(c.getColumnIndexOrThrow("extra")));
                list.add(order);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
