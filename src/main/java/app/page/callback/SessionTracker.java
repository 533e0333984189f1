package app.page.callback;

import android.text.TextUtils;

import com.talmetec.bridge.AnalyticsBridge;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;
import ad.manager.core.TextCodec;
import app.ads.host.launch.AdController;
import app.cache.model.CacheRecord;
import app.core.core.AnalyticsPluginManager;
import app.core.util.util.settings.SettingsFacade;
import app.net.HttpClientManager;
import app.net.HttpResult;
import app.task.ExecutorManager;

/**
 * 统计使用时长，并按事件逐条校验缓存中的规则。
 */
public class SessionTracker {

    public static final String REPORT_URL_SETTING = "rules_report_url";

    public static SessionTracker instance;

    public Timer timer;

    public LogSink logSink;

    public PageListener pageListener;

    public ReleaseListener releaseListener;

    public CompletionListener completionListener;

    public FlagListener flagListener;

    public boolean timerStarted = false;

    /**
     * 累计使用秒数（持久化）
     */
    public long sessionCount = 0L;

    /**
     * 当日使用秒数（持久化）
     */
    public long weekCount = 0L;

    /**
     * 本进程内使用秒数
     */
    public long totalCount = 0L;

    /**
     * 记录时间点起一天内的使用秒数（持久化）
     */
    public long monthCount = 0L;

    /**
     * 上次计时的时间（秒）
     */
    public long lastTick = 0L;

    public static SessionTracker getInstance() {
        if (null == instance) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public static String buildRequest(SessionTracker tracker, String version) {
        return tracker.buildJsonPayload(version);
    }

    /**
     * 计数加一并保存
     */
    public final int incrementInt(String key, int defValue) {
        int value = PreferenceStore.getInt(key, defValue) + 1;
        PreferenceStore.putInt(key, value);
        return value;
    }

    /**
     * 使用时长规则（类型 1）
     */
    public final void checkUsageTime(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        int type = adTask.getType();
        boolean matched = true;
        if (1 == type) {
            accumulateTime();
            int threshold = adTask.getThreshold();
            int scope = adTask.getTimeScope();
            String name = adTask.getName();
            String displayStrategy = adTask.getToken();
            boolean passed = checkProbability(adTask, currentRecord);
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 164) + name
                    + Base64DecryptUtils.decrypt(new byte[]{}, 29)
                    + displayStrategy + HexDecryptUtils.decrypt(new byte[]{}, 52) + scope
                    + Base64DecryptUtils.decrypt(new byte[]{}, 54)
                    + threshold;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), logMessage);
            String countMessage = Base64DecryptUtils.decrypt(new byte[]{}, 85) + sessionCount
                    + HexDecryptUtils.decrypt(new byte[]{}, 106) + weekCount
                    + Base64DecryptUtils.decrypt(new byte[]{}, 10) + totalCount
                    + Base64DecryptUtils.decrypt(new byte[]{}, 44) + monthCount
                    + HexDecryptUtils.decrypt(new byte[]{}, 156)
                    + passed;
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), countMessage);
            if (scope == 1 && sessionCount >= threshold && passed) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 157).equals(displayStrategy)) {
                    adTask.addPage(name, adTask);
                } else {
                    adTask.addChild(name, adTask);
                }
            } else if (scope == 2 && isSameDay() && weekCount >= threshold && passed) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 219).equals(displayStrategy)) {
                    adTask.addPage(name, adTask);
                } else {
                    adTask.addChild(name, adTask);
                }
            } else if (scope == 3 && totalCount >= threshold && passed) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 69).equals(displayStrategy)) {
                    adTask.addPage(name, adTask);
                } else {
                    adTask.addChild(name, adTask);
                }
            } else if (scope != 4 || monthCount < threshold || !passed) {
                matched = false;
            } else if (!Base64DecryptUtils.decrypt(new byte[]{}, 102).equals(displayStrategy)) {
                adTask.addPage(name, adTask);
            } else {
                adTask.addChild(name, adTask);
            }
            String resultMessage = Base64DecryptUtils.decrypt(new byte[]{}, 216) + matched;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 43), resultMessage);
        }
    }

    /**
     * 遍历规则运行
     *
     * @param currentKey       事件名称
     * @param incomingAdParams 运行参数
     * @param assetRecord      遍历的规则
     */
    public void evaluateTask(String currentKey, HashMap<String, String> incomingAdParams, CacheRecord.CacheNode assetRecord) {
        boolean timeSlotResult = validateTimeSlot(assetRecord, currentKey, incomingAdParams);
        boolean intervalResult = checkInterval(assetRecord, currentKey, incomingAdParams);
        boolean windowResult = checkWindow(assetRecord, currentKey, incomingAdParams);
        boolean versionResult = validateVersion(assetRecord, currentKey, incomingAdParams);
        boolean sourceResult = checkSource(assetRecord, currentKey, incomingAdParams);
        boolean deviceResult = checkDeviceSetup(assetRecord, currentKey, incomingAdParams);
        checkUsageTime(assetRecord, currentKey, incomingAdParams);
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 224) + timeSlotResult
                + HexDecryptUtils.decrypt(new byte[]{}, 191) + intervalResult
                + HexDecryptUtils.decrypt(new byte[]{}, 183) + windowResult
                + Base64DecryptUtils.decrypt(new byte[]{}, 18) + sourceResult
                + HexDecryptUtils.decrypt(new byte[]{}, 140) + deviceResult
                + Base64DecryptUtils.decrypt(new byte[]{}, 117)
                + versionResult;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201), logMessage);
    }

    /**
     * 内容转为字符串表
     *
     * @param data
     * @return
     */
    public HashMap<String, String> convertToStringMap(HashMap<String, Object> data) {
        HashMap<String, String> result = new HashMap<>();

        if (null != data) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                result.put(entry.getKey(), entry.getValue().toString());
            }
        }

        return result;
    }

    /**
     * 异步上报，非 200 时立即重试，最多 3 次
     */
    public final synchronized void requestWithRetry(String eventType, String refContent, HashMap<String, Object> stamp, EventCallback cb) {
        ExecutorManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    int left = 3;
                    while (left > 0) {
                        String json = buildRequest(SessionTracker.this, eventType);
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 10),
                                Base64DecryptUtils.decrypt(new byte[]{}, 222) + eventType + HexDecryptUtils.decrypt(new byte[]{}, 132) + json);
                        HttpResult res = HttpClientManager.getInstance().postString(json, "");
                        if (res.getCode() != 200) {
                            left--;
                            continue;
                        }
                        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 94),
                                Base64DecryptUtils.decrypt(new byte[]{}, 15) + res.getBody());
                        int loadNum = new JSONObject(res.getBody())
                                .optInt(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        if (null != cb) {
                            cb.onEvent(loadNum, eventType, refContent, stamp);
                        }
                        break;
                    }
                    Thread.sleep(2000L);
                } catch (Throwable e) {
                    if (null != cb) {
                        cb.onEvent(204, eventType, null, stamp);
                    }
                    String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 229) + e;
                    LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 119), errorMessage);
                    e.printStackTrace();
                }
            }
        });
    }

    public final boolean checkWindowConditions(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkIdentity(adTask, adKey, currentRecord) && checkFrequency(adTask, adKey, currentRecord)
                && checkProbability(adTask, currentRecord);
    }

    /**
     * 用户要关注网络变化
     */
    public void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public final boolean isEligible(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkIdentity(adTask, adKey, currentRecord) && checkFrequency(adTask, adKey, currentRecord)
                && checkProbability(adTask, currentRecord);
    }

    /**
     * 校验触发次数是否达到配置值
     */
    public final boolean checkFrequency(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        int wishLoadNum = adTask.getThreshold();
        if (wishLoadNum == 0) {
            return true;
        }
        String taskKey = adTask.getKey();
        String name = adTask.getName();
        int actualLoadNum = incrementInt(HexDecryptUtils.decrypt(new byte[]{}, 106) + taskKey + name, 0);
        String info = Base64DecryptUtils.decrypt(new byte[]{}, 80) + adKey
                + HexDecryptUtils.decrypt(new byte[]{}, 114) + name
                + Base64DecryptUtils.decrypt(new byte[]{}, 190)
                + actualLoadNum + HexDecryptUtils.decrypt(new byte[]{}, 223) + wishLoadNum;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 66), info);
        if (actualLoadNum >= wishLoadNum) {
            return true;
        }
        String limitTagMessage = Base64DecryptUtils.decrypt(new byte[]{}, 206) + adKey
                + Base64DecryptUtils.decrypt(new byte[]{}, 62) + name
                + HexDecryptUtils.decrypt(new byte[]{}, 197) + actualLoadNum
                + Base64DecryptUtils.decrypt(new byte[]{}, 9) + wishLoadNum;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 26), limitTagMessage);
        return false;
    }

    /**
     * 取系统当前日期字符串.
     */
    public final String currentDateString() {
        Locale locale = Locale.CHINA;
        String pattern = Base64DecryptUtils.decrypt(new byte[]{}, 102);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        long now = System.currentTimeMillis();
        return formatter.format(new Date(now));
    }

    public final boolean checkIntervalConditions(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkIdentity(adTask, adKey, currentRecord) && checkProbability(adTask, currentRecord);
    }

    /**
     * 管道运行结束后的清理
     */
    public synchronized void processActiveTasks(boolean f, CacheRecord adChannel) {

        int nowFlag = AnalyticsPluginManager.getInstance().getActiveFlag();

        if (nowFlag != 0) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 201) + nowFlag + Base64DecryptUtils.decrypt(new byte[]{}, 160);
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), logMessage);
            return;
        }

        if (f) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 86) + f;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 107), logMessage);
            clearSession();
            return;
        }

        if (null == adChannel) {
            return;
        }

        List<CacheRecord.CacheNode> adTaskList = adChannel.getEntries();

        notifyListeners(adChannel.getTitle());

        reportCompletion(adChannel);

        for (CacheRecord.CacheNode adTask : adTaskList) {

            ConcurrentHashMap<String, CacheRecord.CacheNode> pageMap = adTask.getPagesByKey();

            if (null != pageMap && pageMap.size() > 0) {

                for (String pageHash : pageMap.keySet()) {

                    CacheRecord.CacheNode pageRecord = pageMap.get(pageHash);

                    String code = pageRecord.getKey();
                    String pageName = pageRecord.getName();

                    if (Base64DecryptUtils.decrypt(new byte[]{}, 51).equals(code)) {
                        PreferenceStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 123), true);
                    }

                    saveInt(HexDecryptUtils.decrypt(new byte[]{}, 114) + code + pageName, 0);
                    adTask.removeEntry(pageHash);
                    //完成标签
                    String once = Base64DecryptUtils.decrypt(new byte[]{}, 126) + code + pageName;
                    if (1 == adTask.getMode()
                            || 2 == adTask.getMode()
                            || 5 == adTask.getMode()) {
                        PreferenceStore.putInt(once, 1);
                    }
                }
            }

            ConcurrentHashMap<String, CacheRecord.CacheNode> pagesMap = adTask.getPages();

            if (null != pagesMap && pagesMap.size() > 0) {

                for (String pageHash : pagesMap.keySet()) {

                    CacheRecord.CacheNode pageRecord = pagesMap.get(pageHash);

                    String code = pageRecord.getKey();
                    String pageName = pageRecord.getName();

                    if (HexDecryptUtils.decrypt(new byte[]{}, 189).equals(code)) {
                        PreferenceStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 112), true);
                    }

                    saveInt(HexDecryptUtils.decrypt(new byte[]{}, 127) + code + pageName, 0);
                    adTask.removePage(pageHash);
                    //完成标签
                    String once = Base64DecryptUtils.decrypt(new byte[]{}, 25) + code + pageName;
                    if (1 == adTask.getMode()
                            || 2 == adTask.getMode()
                            || 5 == adTask.getMode()) {
                        PreferenceStore.putInt(once, 1);
                    }
                }
            }
        }
    }

    /**
     * 按次数模式校验（类型 2）
     */
    public final boolean checkInterval(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        if (isMatchingEvent(adKey, currentRecord) && currentRecord != null) {
            int configPlat = adTask.getType();
            String name = adTask.getName();
            String taskKey = adTask.getKey();
            if (configPlat == 2) {
                int countMode = adTask.getCountMode();
                int screenTime = detectMode(currentRecord);
                boolean hasCount = currentRecord.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 236) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 6) + name + Base64DecryptUtils.decrypt(new byte[]{}, 213) + countMode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 201) + screenTime
                        + Base64DecryptUtils.decrypt(new byte[]{}, 170) + hasCount;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), logMessage);
                if (countMode != 0 && adTask.getRequiredMode() == screenTime && hasCount) {
                    boolean counted = checkCountMode(countMode, adTask, currentRecord);
                    if (counted) {
                        String displayStrategy = adTask.getToken();
                        boolean result = checkIntervalConditions(adTask, adKey, currentRecord);
                        String judgeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 129) + counted
                                + HexDecryptUtils.decrypt(new byte[]{}, 33) + taskKey
                                + Base64DecryptUtils.decrypt(new byte[]{}, 41) + name
                                + HexDecryptUtils.decrypt(new byte[]{}, 223) + result;
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 158), judgeMessage);
                        if (result) {
                            if (Base64DecryptUtils.decrypt(new byte[]{}, 176).equals(displayStrategy)) {
                                adTask.addChild(name, adTask);
                            } else {
                                adTask.addPage(name, adTask);
                            }
                            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 200) + taskKey
                                    + HexDecryptUtils.decrypt(new byte[]{}, 35) + name;
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 201), msg);
                            return true;
                        }
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 67) + taskKey
                                + HexDecryptUtils.decrypt(new byte[]{}, 98) + name;
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 99), msg);
                        return false;
                    }
                    return counted;
                }
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                        Base64DecryptUtils.decrypt(new byte[]{}, 231));
            }
        }
        return true;
    }

    /**
     * 累加长整型值并保存
     * @param key
     * @param incrementValue
     * @param defValue
     * @return
     */
    public final long addLongValue(String key, int incrementValue, int defValue) {
        long value = PreferenceStore.getLong(key, defValue) + incrementValue;
        PreferenceStore.putLong(key, value);
        return value;
    }

    /**
     * 分发事件到所有管道的规则
     *
     * @param key  事件名称
     * @param page 事件参数
     */
    public void dispatchEvent(String key, HashMap<String, String> page) {

        if (!AdController.getInstance().enabled) {
            return;
        }

        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))
                || key.equals(HexDecryptUtils.decrypt(new byte[]{}, 161))
                || key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))
                || key.contains(HexDecryptUtils.decrypt(new byte[]{}, 92))
                || key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
            return;
        }

        updateCount(key, page);

        CopyOnWriteArrayList<CacheRecord> cacheRecords = AdController.getInstance().adFactory;
        if (cacheRecords.size() > 0) {

            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 122));
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    HexDecryptUtils.decrypt(new byte[]{}, 216));

            String keyMessage = HexDecryptUtils.decrypt(new byte[]{}, 79) + key + Base64DecryptUtils.decrypt(new byte[]{}, 156);
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 204), keyMessage);

            startTimer();

            for (CacheRecord adChannel : cacheRecords) {

                List<CacheRecord.CacheNode> adTaskList = adChannel.getEntries();
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 77),
                        HexDecryptUtils.decrypt(new byte[]{}, 120));
                String nameMessage = Base64DecryptUtils.decrypt(new byte[]{}, 100) + adChannel.getTitle();
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 89), nameMessage);
                //当前管道的内容 -> 以条为单位读取
                for (CacheRecord.CacheNode adTask : adTaskList) {
                    evaluateTask(key, page, adTask);
                }

                //管道内任务都已完成时清理
                if (overCheck(adChannel)) {
                    processActiveTasks(false, adChannel);
                }
            }
        }
    }

    /**
     * 按概率及模式判断是否放行
     */
    public boolean checkProbability(CacheRecord.CacheNode adTask, HashMap<String, String> currentRecord) {
        int percent = adTask.getMinCount();
        if (percent <= 0 || percent >= 100) {
            percent = 100;
        }
        double random = Math.random() * 100.0;
        int mode = adTask.getMode();
        String name = adTask.getName();
        String taskKey = adTask.getKey();
        String firstSeenKey = Base64DecryptUtils.decrypt(new byte[]{}, 12) + taskKey + name;
        recordFirstSeen(firstSeenKey, mode);
        int done = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 126) + taskKey + name, 0);
        boolean sameDay = isSameDay();
        boolean recent = isRecent(firstSeenKey);
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 150) + name + Base64DecryptUtils.decrypt(new byte[]{}, 81) + percent
                + Base64DecryptUtils.decrypt(new byte[]{}, 65) + random
                + HexDecryptUtils.decrypt(new byte[]{}, 108) + mode
                + Base64DecryptUtils.decrypt(new byte[]{}, 235) + done + Base64DecryptUtils.decrypt(new byte[]{}, 158) + sameDay
                + HexDecryptUtils.decrypt(new byte[]{}, 4) + recent;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 173), logMessage);
        boolean result;
        if (1 == mode && random <= percent && sameDay && done == 0 || 2 == mode && random <= percent && done == 0
                || 3 == mode && random <= percent && sameDay
                || 4 == mode && random <= percent || 5 == mode && random <= percent && recent && done == 0
                || 6 == mode && random <= percent && recent) {
            result = true;
        } else {
            result = false;
        }
        String resultMessage = HexDecryptUtils.decrypt(new byte[]{}, 209) + name + HexDecryptUtils.decrypt(new byte[]{}, 12) + result;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 180), resultMessage);
        return result;
    }

    /**
     * 按参数内容判断事件是否匹配
     */
    public final boolean isMatchingEvent(String adKey, HashMap<String, String> currentRecord) {
        if (currentRecord != null) {
            String value = currentRecord.get(HexDecryptUtils.decrypt(new byte[]{}, 50));
            if (!TextUtils.isEmpty(value)) {
                if (!value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 252))
                        && !value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                    if (adKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                        return true;
                    }
                } else if (adKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void saveInt(String key, int value) {
        PreferenceStore.putInt(key, value);
    }

    /**
     * 累加整型值并保存
     * @param key
     * @param incrementValue
     * @param defValue
     * @return
     */
    public final int addIntValue(String key, int incrementValue, int defValue) {
        int value = PreferenceStore.getInt(key, defValue) + incrementValue;
        PreferenceStore.putInt(key, value);
        return value;
    }

    /**
     * 启动轮询计时器，每 5 秒分发一次
     */
    public final void startTimer() {

        if (timerStarted) {
            return;
        }

        timerStarted = true;
        if (null == timer) {
            timer = new Timer();

            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                    Base64DecryptUtils.decrypt(new byte[]{}, 37));
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SessionTracker.this.dispatchEvent(Base64DecryptUtils.decrypt(new byte[]{}, 49), null);
                }
            }, 5 * 1000, 5 * 1000);
        }
    }

    /**
     * 从参数中识别模式，无法识别时返回 -1
     */
    public final int detectMode(HashMap<String, String> currentRecord) {
        String value = currentRecord.get(HexDecryptUtils.decrypt(new byte[]{}, 90)).toLowerCase();
        boolean contains = value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        int mode = 4;
        if (contains) {
            mode = 2;
        } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
            mode = 3;
        } else if (!value.contains(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
            if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 20))
                    && !value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                mode = 1;
            } else if (!value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                    && !value.contains(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                if (!value.contains(HexDecryptUtils.decrypt(new byte[]{}, 40))
                        && !value.contains(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    mode = -1;
                } else {
                    mode = 6;
                }
            } else {
                mode = 5;
            }
        }
        if (mode == -1) {
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 117) + value;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 132), logMessage);
        }
        return mode;
    }

    /**
     * 从本地存储加载计时数据
     */
    public void loadState() {
        //没有记录日期 就记录当天
        if (TextUtils.isEmpty(PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 111), ""))) {
            String today = currentDateString();
            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 144), today);
        }

        lastTick = System.currentTimeMillis() / 1000L;

        sessionCount = PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 68), 0L);

        weekCount = PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 255), 0L);

        monthCount = PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 211), 0L);

        //超过一天 清零
        if (!isWithinDay()) {
            monthCount = 0L;
            PreferenceStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 43), 0L);
        }

        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 41) + lastTick
                + Base64DecryptUtils.decrypt(new byte[]{}, 221) + sessionCount
                + HexDecryptUtils.decrypt(new byte[]{}, 226) + weekCount
                + Base64DecryptUtils.decrypt(new byte[]{}, 220) + monthCount;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), logMessage);
    }

    /**
     * 记录的日期是否为今天
     *
     * @return
     */
    public final boolean isSameDay() {
        String storeDate = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0), "");
        String currentDate = currentDateString();

        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 138) + storeDate
                + HexDecryptUtils.decrypt(new byte[]{}, 201) + currentDate;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 67), logMessage);

        return storeDate.equals(currentDate);
    }

    /**
     * 管道完成后上报，成功时打点
     */
    public final synchronized void reportCompletion(CacheRecord adChannel) {
        try {
            int reportType = adChannel.getReportType();
            if (1 == reportType || 2 == reportType || 5 == reportType) {
                HashMap<String, Object> stamp = new HashMap<>();
                stamp.put(HexDecryptUtils.decrypt(new byte[]{}, 15), adChannel.getTitle());
                stamp.put(HexDecryptUtils.decrypt(new byte[]{}, 181), adChannel.getGroupId());
                requestWithRetry(adChannel.getTitle(), adChannel.getTitle(), stamp, new EventCallback() {
                    @Override
                    public void onEvent(int code, String eventType, String refContent, HashMap<String, Object> params) {
                        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 122) + code
                                + HexDecryptUtils.decrypt(new byte[]{}, 0) + refContent
                                + Base64DecryptUtils.decrypt(new byte[]{}, 99) + params;
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 7), logMessage);
                        if (code == 200) {
                            HashMap<String, String> result = SessionTracker.this.convertToStringMap(params);
                            AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 129), result);
                        }
                    }
                });
            } else {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 135),
                        Base64DecryptUtils.decrypt(new byte[]{}, 99) + adChannel.getTitle()
                        + HexDecryptUtils.decrypt(new byte[]{}, 244));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知各监听
     */
    public final void notifyListeners(String code) {

        if (null != flagListener) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 83) + code;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), logMessage);
            flagListener.load(code);
        }

        if (Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(code)) {

            if (null != releaseListener) {
                releaseListener.onNetworkChanged();
            }

            if (null != completionListener) {
                completionListener.onComplete();
            }
        }

        if (null != logSink) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 170) + code;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 243), logMessage);
            logSink.onLog(code);
        }

        if (null != pageListener) {
            pageListener.notify(code);
        }
    }

    /**
     * 设置完成监听
     *
     * @param completionListener
     */
    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * 按模式匹配校验（类型 3）
     */
    public final boolean validateTimeSlot(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        if (isMatchingEvent(adKey, currentRecord) && currentRecord != null) {
            int configPlat = adTask.getType();
            String name = adTask.getName();
            String taskKey = adTask.getKey();
            int dayTime = adTask.getRequiredMode();
            int screenTime = detectMode(currentRecord);
            if (3 == configPlat) {
                String limitTagName;
                String limitTag;
                if (dayTime != 0 && dayTime != screenTime) {
                    limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 90) + taskKey
                            + HexDecryptUtils.decrypt(new byte[]{}, 156)
                            + name;
                    limitTag = HexDecryptUtils.decrypt(new byte[]{}, 15);
                } else {
                    String displayStrategy = adTask.getToken();
                    boolean isLimit = checkTimeSlotConditions(adTask, adKey, currentRecord);
                    String judgeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 123) + taskKey
                            + Base64DecryptUtils.decrypt(new byte[]{}, 98) + name
                            + HexDecryptUtils.decrypt(new byte[]{}, 52) + configPlat
                            + Base64DecryptUtils.decrypt(new byte[]{}, 94) + screenTime
                            + HexDecryptUtils.decrypt(new byte[]{}, 195) + dayTime
                            + Base64DecryptUtils.decrypt(new byte[]{}, 112) + isLimit;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 74), judgeMessage);
                    if (isLimit) {
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 157).equals(displayStrategy)) {
                            adTask.addChild(name, adTask);
                        } else {
                            adTask.addPage(name, adTask);
                        }
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 133) + taskKey
                                + Base64DecryptUtils.decrypt(new byte[]{}, 87) + name;
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), msg);
                        return true;
                    }
                    limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 85) + taskKey
                            + Base64DecryptUtils.decrypt(new byte[]{}, 178) + name;
                    limitTag = Base64DecryptUtils.decrypt(new byte[]{}, 3);
                }
                LogUtils.debug(limitTag, limitTagName);
                return false;
            }
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 235),
                    Base64DecryptUtils.decrypt(new byte[]{}, 149));
        }
        return true;
    }

    /**
     * 通知清理 做标记
     */
    public final void clearSession() {

        if (null != flagListener) {
            PreferenceStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 58), true);
            flagListener.load(HexDecryptUtils.decrypt(new byte[]{}, 120));
        }

        if (null != releaseListener) {
            releaseListener.onNetworkChanged();
        }

        if (null != pageListener) {
            pageListener.notify(HexDecryptUtils.decrypt(new byte[]{}, 44));
        }

        if (null != completionListener) {
            completionListener.onComplete();
        }

        if (null != logSink) {
            logSink.onLog(HexDecryptUtils.decrypt(new byte[]{}, 186));
        }
    }

    public final boolean checkTimeSlotConditions(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkIdentity(adTask, adKey, currentRecord) && checkFrequency(adTask, adKey, currentRecord)
                && checkProbability(adTask, currentRecord);
    }

    /**
     * 距记录时间是否在一天以内
     *
     * @return
     */
    public final boolean isWithinDay() {
        long result = System.currentTimeMillis() - PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 138), 0L);
        return result > 0L && result <= 86400000L;
    }

    /**
     * 检查页面条件
     */
    public final boolean checkIdentity(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        String name = adTask.getName();
        String currentPageTag = currentRecord.get(HexDecryptUtils.decrypt(new byte[]{}, 36));
        String ruleRefer = adTask.getSource();

        if (!TextUtils.isEmpty(currentPageTag) && !TextUtils.isEmpty(ruleRefer)
                && !ruleRefer.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 36) + adKey
                    + HexDecryptUtils.decrypt(new byte[]{}, 204)
                    + name + HexDecryptUtils.decrypt(new byte[]{}, 123) + ruleRefer
                    + HexDecryptUtils.decrypt(new byte[]{}, 182) + currentPageTag;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 81), logMessage);

            if (currentPageTag.equals(ruleRefer)) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                        HexDecryptUtils.decrypt(new byte[]{}, 129));
                return true;
            }
            String limitTagMessage = HexDecryptUtils.decrypt(new byte[]{}, 4) + name;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 34), limitTagMessage);
            return false;
        }
        return true;
    }

    /**
     * 按累计数量校验（类型 6）
     */
    public final boolean checkWindow(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        if (isMatchingEvent(adKey, currentRecord) && currentRecord != null) {
            int configPlat = adTask.getType();
            String nodeName = adTask.getName();
            String taskKey = adTask.getKey();
            String limitTagName;
            String limitTag;
            if (6 == configPlat
                    && currentRecord.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
                String startMessage = HexDecryptUtils.decrypt(new byte[]{}, 117) + taskKey
                        + HexDecryptUtils.decrypt(new byte[]{}, 182)
                        + nodeName;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 77), startMessage);
                int currentPageNum = Integer.parseInt(currentRecord.get(Base64DecryptUtils.decrypt(new byte[]{}, 12)));
                int totalRealMax = addIntValue(HexDecryptUtils.decrypt(new byte[]{}, 217)
                        + adTask.getName(), currentPageNum, 0);
                int targetMax = adTask.getMaxCount();
                String limitTagMessage = HexDecryptUtils.decrypt(new byte[]{}, 123) + totalRealMax
                        + Base64DecryptUtils.decrypt(new byte[]{}, 185) + targetMax;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 229), limitTagMessage);
                if (totalRealMax < targetMax) {
                    limitTagName = HexDecryptUtils.decrypt(new byte[]{}, 118)
                            + taskKey + Base64DecryptUtils.decrypt(new byte[]{}, 205) + nodeName;
                    limitTag = HexDecryptUtils.decrypt(new byte[]{}, 129);
                    LogUtils.debug(limitTag, limitTagName);
                    return false;
                }
                String displayStrategy = adTask.getToken();
                boolean result = checkWindowConditions(adTask, adKey, currentRecord);
                String judgeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 186) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 60) + nodeName
                        + HexDecryptUtils.decrypt(new byte[]{}, 49) + displayStrategy
                        + Base64DecryptUtils.decrypt(new byte[]{}, 156) + result;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 106), judgeMessage);
                if (!result) {
                    limitTagName = HexDecryptUtils.decrypt(new byte[]{}, 57) + taskKey
                            + Base64DecryptUtils.decrypt(new byte[]{}, 236) + nodeName;
                    limitTag = Base64DecryptUtils.decrypt(new byte[]{}, 106);
                    LogUtils.debug(limitTag, limitTagName);
                    return false;
                }
                if (HexDecryptUtils.decrypt(new byte[]{}, 212).equals(displayStrategy)) {
                    adTask.addChild(nodeName, adTask);
                } else {
                    adTask.addPage(nodeName, adTask);
                }
                limitTagName = HexDecryptUtils.decrypt(new byte[]{}, 215) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 251) + nodeName;
                limitTag = HexDecryptUtils.decrypt(new byte[]{}, 125);
            } else {
                limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 159) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 166) + nodeName;
                limitTag = HexDecryptUtils.decrypt(new byte[]{}, 21);
            }
            LogUtils.debug(limitTag, limitTagName);
            return true;
        }
        return true;
    }

    /**
     * 按来源页面校验（类型 5）
     */
    public final boolean checkSource(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        int type = adTask.getType();
        String channelName = adTask.getName();
        String limitTagName;
        String limitTag;
        if (5 == type) {
            boolean contains = adKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 22));
            int origin = 4;
            String moto = "";
            String suffix;
            if (contains) {
                if (adTask.getPriority() == 2) {
                    origin = 2;
                }
                suffix = Base64DecryptUtils.decrypt(new byte[]{}, 96);
                moto = adKey.replace(suffix, "");
            } else if (!adKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                if (adKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    moto = adKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 117), "");
                    origin = 1;
                } else {
                    origin = 0;
                }
            } else {
                if (adTask.getPriority() == 3) {
                    origin = 3;
                }
                suffix = HexDecryptUtils.decrypt(new byte[]{}, 120);
                moto = adKey.replace(suffix, "");
            }

            if (!TextUtils.isEmpty(moto)) {
                String key = adTask.getKey();
                int listenResult = adTask.getPriority();
                String pageName = adTask.getValue();
                String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 69) + moto
                        + Base64DecryptUtils.decrypt(new byte[]{}, 53) + pageName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 156) + origin
                        + Base64DecryptUtils.decrypt(new byte[]{}, 10) + listenResult;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), logMessage);
                //来源和页面都要匹配
                if (origin != listenResult || !moto.equalsIgnoreCase(pageName)) {
                    return false;
                }
                String displayStrategy = adTask.getToken();
                boolean result = checkSourceConditions(adTask, adKey, currentRecord);
                logMessage = HexDecryptUtils.decrypt(new byte[]{}, 94) + result;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), logMessage);
                if (!result) {
                    limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 183) + key
                            + Base64DecryptUtils.decrypt(new byte[]{}, 84) + channelName;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 218), limitTagName);
                    return false;
                }
                if (HexDecryptUtils.decrypt(new byte[]{}, 51).equals(displayStrategy)) {
                    adTask.addChild(channelName, adTask);
                } else {
                    adTask.addPage(channelName, adTask);
                }
                limitTagName = HexDecryptUtils.decrypt(new byte[]{}, 196) + key
                        + HexDecryptUtils.decrypt(new byte[]{}, 39) + channelName
                        + HexDecryptUtils.decrypt(new byte[]{}, 5) + displayStrategy;
                limitTag = Base64DecryptUtils.decrypt(new byte[]{}, 47);
            } else {
                limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 93) + channelName + HexDecryptUtils.decrypt(new byte[]{}, 243);
                limitTag = Base64DecryptUtils.decrypt(new byte[]{}, 74);
            }
        } else {
            limitTagName = Base64DecryptUtils.decrypt(new byte[]{}, 38) + channelName + Base64DecryptUtils.decrypt(new byte[]{}, 237);
            limitTag = HexDecryptUtils.decrypt(new byte[]{}, 92);
        }
        LogUtils.debug(limitTag, limitTagName);
        return true;
    }

    /**
     * 按编码及自定义条件校验（类型 4）
     */
    public final boolean checkDeviceSetup(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        if (4 == adTask.getType()) {
            String code = adTask.getCode();
            String nodeName = adTask.getName();
            String key = adTask.getKey();
            String limitTimeName;
            String limitTag;
            if (code.equalsIgnoreCase(adKey)) {
                boolean deviceMatch = checkDeviceConditions(adTask, adKey, currentRecord);
                boolean conditionMatch = checkCondition(adTask, currentRecord);

                limitTimeName = HexDecryptUtils.decrypt(new byte[]{}, 97) + key
                        + HexDecryptUtils.decrypt(new byte[]{}, 36) + nodeName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 99) + code
                        + Base64DecryptUtils.decrypt(new byte[]{}, 52) + deviceMatch
                        + Base64DecryptUtils.decrypt(new byte[]{}, 199) + conditionMatch;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 94), limitTimeName);
                if (deviceMatch && conditionMatch) {
                    String origin = adTask.getToken();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 108).equals(origin)) {
                        adTask.addChild(nodeName, adTask);
                    } else {
                        adTask.addPage(nodeName, adTask);
                    }

                    limitTimeName = Base64DecryptUtils.decrypt(new byte[]{}, 225) + key
                            + HexDecryptUtils.decrypt(new byte[]{}, 40) + nodeName;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), limitTimeName);
                    return true;
                }
                limitTimeName = Base64DecryptUtils.decrypt(new byte[]{}, 254) + key
                        + HexDecryptUtils.decrypt(new byte[]{}, 83) + nodeName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 235);
                limitTag = HexDecryptUtils.decrypt(new byte[]{}, 1);
            } else {
                limitTimeName = HexDecryptUtils.decrypt(new byte[]{}, 189) + code;
                limitTag = HexDecryptUtils.decrypt(new byte[]{}, 221);
            }
            LogUtils.debug(limitTag, limitTimeName);
            return false;
        }
        return true;
    }

    /**
     * 距该键记录的时间是否在一天以内
     */
    public final boolean isRecent(String key) {
        long elapsed = System.currentTimeMillis() - PreferenceStore.getLong(key, 0L);
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 211) + elapsed;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53), logMessage);
        return elapsed <= 86400000L;
    }

    /**
     * 按计数模式累计并与配置比较
     */
    public final boolean checkCountMode(int countMode, CacheRecord.CacheNode adTask, HashMap<String, String> currentRecord) {
        int count = Integer.parseInt(currentRecord.get(HexDecryptUtils.decrypt(new byte[]{}, 38)));
        int loadTimes = incrementInt(Base64DecryptUtils.decrypt(new byte[]{}, 10)
                + adTask.getKey(), 0);
        if (countMode == 1) {
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 253)
                    + adTask.getKey() + adTask.getName();
            if (count >= adTask.getMaxCount()) {
                if (incrementInt(key, 0) >= adTask.getThreshold()) {
                    return true;
                }
            } else {
                saveInt(key, -1);
            }
        } else if (countMode == 2) {
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 125)
                    + adTask.getKey() + adTask.getName();
            if (count >= adTask.getMaxCount()
                    && incrementInt(key, 0) >= adTask.getThreshold()) {
                return true;
            }
        } else if (countMode == 3) {
            if (loadTimes <= adTask.getThreshold()
                    && addIntValue(HexDecryptUtils.decrypt(new byte[]{}, 209)
                    + adTask.getKey() + adTask.getName(), count, 0)
                    * 1.0F / adTask.getThreshold() >= adTask.getMaxCount()) {
                return true;
            }
        } else if (countMode == 4 && addIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 229)
                + adTask.getKey() + adTask.getName(), count, 0) >= adTask.getMaxCount()) {
            return true;
        }
        return false;
    }

    /**
     * 按自定义条件比较参数值
     */
    public final boolean checkCondition(CacheRecord.CacheNode adTask, HashMap<String, String> currentRecord) {
        try {
            HashMap condition = adTask.getCondition();
            if (condition != null && condition.size() > 0) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 106),
                        Base64DecryptUtils.decrypt(new byte[]{}, 137) + condition);
                String field = (String) condition.get(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                if (currentRecord.containsKey(field)) {
                    int value = Integer.parseInt(currentRecord.get(field));
                    String operator = (String) condition.get(HexDecryptUtils.decrypt(new byte[]{}, 155));
                    int target = Integer.parseInt((String) condition.get(HexDecryptUtils.decrypt(new byte[]{}, 201)));
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(operator)) {
                        return value == target;
                    }
                    if (HexDecryptUtils.decrypt(new byte[]{}, 171).equals(operator)) {
                        return value > target;
                    }
                    if (HexDecryptUtils.decrypt(new byte[]{}, 184).equals(operator)) {
                        return value < target;
                    }
                }
                return false;
            }
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                    HexDecryptUtils.decrypt(new byte[]{}, 80) + condition);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 11) + e;
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 130), logMessage);
            return false;
        }
    }

    public final boolean checkDeviceConditions(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkFrequency(adTask, adKey, currentRecord) && checkProbability(adTask, currentRecord);
    }

    /**
     * 指定事件下的规则校验（类型 7）
     */
    public final boolean validateVersion(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        if (adKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 66)) && currentRecord != null) {
            int configPlat = adTask.getType();
            String name = adTask.getName();
            String taskKey = adTask.getKey();
            if (7 == adTask.getType()) {
                String position = adTask.getToken();
                boolean result = isEligible(adTask, adKey, currentRecord);
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 42) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 153) + configPlat
                        + HexDecryptUtils.decrypt(new byte[]{}, 165)
                        + name + Base64DecryptUtils.decrypt(new byte[]{}, 2) + result;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 143), logMessage);
                if (result) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 26).equals(position)) {
                        adTask.addChild(name, adTask);
                    } else {
                        adTask.addPage(name, adTask);
                    }

                    logMessage = HexDecryptUtils.decrypt(new byte[]{}, 178)
                            + taskKey
                            + HexDecryptUtils.decrypt(new byte[]{}, 233)
                            + name;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), logMessage);
                    return true;
                }
                logMessage = HexDecryptUtils.decrypt(new byte[]{}, 240) + taskKey
                        + Base64DecryptUtils.decrypt(new byte[]{}, 94) + name;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 118), logMessage);
                return false;
            }
        }
        return true;
    }

    /**
     * 模式 5、6 首次出现时记录时间
     *
     * @param onceKey 记录用的键
     * @param mode    规则模式
     */
    public final void recordFirstSeen(String onceKey, int mode) {
        if ((5 == mode || 6 == mode) && PreferenceStore.getLong(onceKey, 0L) == 0L) {
            PreferenceStore.putLong(onceKey, System.currentTimeMillis());
        }
    }

    /**
     * 管道内任务是否都已运行完成
     */
    public final boolean overCheck(CacheRecord acRecords) {
        Iterator<CacheRecord.CacheNode> iterator = acRecords.getEntries().iterator();
        boolean result = true;
        boolean pagesDone = true;

        while (iterator.hasNext()) {
            CacheRecord.CacheNode adHolder = iterator.next();

            ConcurrentHashMap<String, CacheRecord.CacheNode> chainMarkMap = adHolder.getChildrenMap();
            ConcurrentHashMap<String, CacheRecord.CacheNode> sideMarkMap = adHolder.getPagesByKey();

            if (null != chainMarkMap && null != sideMarkMap) {
                int chainSize = chainMarkMap.size();
                int sideSize = sideMarkMap.size();

                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 100),
                        Base64DecryptUtils.decrypt(new byte[]{}, 196));
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                        Base64DecryptUtils.decrypt(new byte[]{}, 250));
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                        HexDecryptUtils.decrypt(new byte[]{}, 192));
                String markMessage = adHolder.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 100)
                        + chainSize + HexDecryptUtils.decrypt(new byte[]{}, 124) + sideSize;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 190), markMessage);

                if (chainSize > 0) {
                    // an unfinished node keeps the pipeline unfinished
                    if (chainSize > sideSize) {
                        //还有没运行完的
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 109),
                                Base64DecryptUtils.decrypt(new byte[]{}, 79));
                        result = false;
                    }
                }
            }

            ConcurrentHashMap<String, CacheRecord.CacheNode> pageMarkMap = adHolder.getChildren();
            ConcurrentHashMap<String, CacheRecord.CacheNode> delayMarkMap = adHolder.getPages();

            if (null != pageMarkMap && null != delayMarkMap) {
                int pageSize = pageMarkMap.size();
                int delaySize = delayMarkMap.size();

                String markMessage = adHolder.getKey() + Base64DecryptUtils.decrypt(new byte[]{}, 184)
                        + pageSize + HexDecryptUtils.decrypt(new byte[]{}, 72) + delaySize;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 118), markMessage);

                if (pageSize > 0) {
                    if (delaySize <= 0) {
                        //还有没运行完的
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                                Base64DecryptUtils.decrypt(new byte[]{}, 15));
                        pagesDone = false;
                    }
                }
            }
        }

        String resultMessage = acRecords.getTitle() + Base64DecryptUtils.decrypt(new byte[]{}, 158)
                + result + HexDecryptUtils.decrypt(new byte[]{}, 66) + pagesDone;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 91), resultMessage);

        return result && pagesDone;
    }

    /**
     * 组装请求：设备信息 + 事件，加密后拼在地址后
     */
    public final String buildJsonPayload(String version) {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), DeviceInfo.getDeviceId());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), DeviceInfo.getBrand());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 64), DeviceInfo.getModel());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 147), DeviceInfo.getOsVersion());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), DeviceInfo.getAppVersion());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 153),
                    Base64DecryptUtils.decrypt(new byte[]{}, 92));
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 113), version);
            String base = SettingsFacade.getInstance().getConfigValue(REPORT_URL_SETTING);
            if (TextUtils.isEmpty(base)) {
                base = DeviceInfo.resolveUrl(HexDecryptUtils.decrypt(new byte[]{}, 98),
                        HexDecryptUtils.decrypt(new byte[]{}, 148));
            }
            return base + TextCodec.encode(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 指定事件时累加参数中的数值
     *
     * @param targetPage
     * @param executedTaskTitle
     */
    public final void updateCount(String targetPage, HashMap<String, String> executedTaskTitle) {
        if (targetPage.equals(HexDecryptUtils.decrypt(new byte[]{}, 239)) && executedTaskTitle != null) {
            String num = executedTaskTitle.get(HexDecryptUtils.decrypt(new byte[]{}, 56));
            if (!TextUtils.isEmpty(num)) {
                int r = Integer.parseInt(num);
                long back = addLongValue(Base64DecryptUtils.decrypt(new byte[]{}, 113), r, 0);
                String log = Base64DecryptUtils.decrypt(new byte[]{}, 236) + back;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 57), log);
            } else {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                        Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        }
    }

    public final boolean checkSourceConditions(CacheRecord.CacheNode adTask, String adKey, HashMap<String, String> currentRecord) {
        return checkFrequency(adTask, adKey, currentRecord) && checkProbability(adTask, currentRecord);
    }

    /**
     * 时间叠加
     */
    public final void accumulateTime() {

        if (lastTick > 0L) {

            long diff = System.currentTimeMillis() / 1000L - lastTick;

            if (diff > 0L) {

                totalCount += diff;

                sessionCount += diff;
                PreferenceStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 125), sessionCount);

                if (isSameDay()) {
                    weekCount += diff;
                    PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 87), weekCount);
                }

                if (isWithinDay()) {
                    monthCount += diff;
                    PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 53), monthCount);
                }
            }
            lastTick = System.currentTimeMillis() / 1000L;
        }
    }
}
