/*
 * Holds one rule pipeline of the cache configuration: a record with a fixed title, group and
 * report type, plus an ordered list of rule nodes that is safe to use from several threads. Each
 * CacheNode has fixed identity fields, public tunable fields that are set after construction, and
 * four name-keyed maps. At construction a node puts itself into childrenMap or into children,
 * depending on its chain flag. The add and remove methods later fill and empty pagesByKey and
 * pages. The getters return the live collections, so a change made through one is seen by every
 * holder of the record.
 */
package app.cache.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存配置中的一条规则管道：标题、分组、上报方式与其中的规则节点
 */
public class CacheRecord {
    private final String title;
    private final String groupId;
    private final int reportType;
    /**
     * Copy-on-write lets callers iterate the rules while another thread adds to the list; each add
     * copies the whole array, which suits a list that is built once and read often.
     */
    private final CopyOnWriteArrayList<CacheNode> entries = new CopyOnWriteArrayList<>();

    public CacheRecord(String title, String groupId, int reportType) {
        this.title = title;
        this.groupId = groupId;
        this.reportType = reportType;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getReportType() {
        return reportType;
    }

    /**
     * Returns the live list, not a copy, so adding to it directly has the same effect as add.
     */
    public List<CacheNode> getEntries() {
        return entries;
    }

    /**
     * Returns the record itself so calls can be chained, as in record.add(a).add(b).
     */
    public CacheRecord add(CacheNode node) {
        entries.add(node);
        return this;
    }

    /**
     * 一条规则：类型（1 使用时长 2 次数 3 模式 4 页面 5 来源页 6 累计数量 7 指定事件）、
     * 放行模式（1–6）、概率、阈值与展示方式。
     * 规则通过时按展示方式记入 pagesByKey（addChild）或 pages（addPage）；
     * childrenMap / children 是本节点要等到的记录：串联节点等 addChild，其余等 addPage。
     */
    public static class CacheNode {
        private final String key;
        private final String name;
        private final int type;
        private final int mode;
        private final String token;
        private final boolean chain;
        /**
         * These public fields are only assigned after construction, so the ints start at 0, the
         * strings start empty and condition stays null until set.
         */
        public int threshold;
        public int timeScope;
        public int minCount;
        public int maxCount;
        public int countMode;
        public int requiredMode;
        public int priority;
        public String source = "";
        public String code = "";
        public String value = "";
        public HashMap<String, String> condition;

        private final ConcurrentHashMap<String, CacheNode> childrenMap = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, CacheNode> pagesByKey = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, CacheNode> children = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, CacheNode> pages = new ConcurrentHashMap<>();

        public CacheNode(String key, String name, int type, int mode, String token, boolean chain) {
            this.key = key;
            this.name = name;
            this.type = type;
            this.mode = mode;
            this.token = token;
            this.chain = chain;
            // The node registers itself under its own name, so a node built with chain true starts
            // with one entry in childrenMap and an empty children map, and a node built with chain
            // false starts the other way round.
            if (chain) {
                childrenMap.put(name, this);
            } else {
                children.put(name, this);
            }
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getMode() {
            return mode;
        }

        public String getToken() {
            return token;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getTimeScope() {
            return timeScope;
        }

        /** Probability in percent (0 or 100 and above: always). */
        public int getMinCount() {
            return minCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getCountMode() {
            return countMode;
        }

        public int getRequiredMode() {
            return requiredMode;
        }

        public int getPriority() {
            return priority;
        }

        public String getSource() {
            return source;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public HashMap<String, String> getCondition() {
            return condition;
        }

        /**
         * The name argument is the map key and need not match the node's own name; a second call
         * with the same name replaces the earlier node.
         */
        public void addChild(String name, CacheNode node) {
            pagesByKey.put(name, node);
        }

        public void addPage(String name, CacheNode node) {
            pages.put(name, node);
        }

        /**
         * Removes only from pagesByKey; childrenMap, which the constructor may have filled, is not
         * touched.
         */
        public void removeEntry(String name) {
            pagesByKey.remove(name);
        }

        public void removePage(String name) {
            pages.remove(name);
        }

        public ConcurrentHashMap<String, CacheNode> getChildrenMap() {
            return childrenMap;
        }

        public ConcurrentHashMap<String, CacheNode> getPagesByKey() {
            return pagesByKey;
        }

        public ConcurrentHashMap<String, CacheNode> getChildren() {
            return children;
        }

        public ConcurrentHashMap<String, CacheNode> getPages() {
            return pages;
        }
    }
}
