package com.xiaomi.greendao;

/**
 * Stand-in for the shaded greenDAO AbstractDao: only what the query classes call, a DAO's table name and its
 * properties (greenDAO's own AbstractDao needs its generated DaoConfig, which the tree does not have).
 */
public abstract class AbstractDao<T, K> {
    private final String tablename;
    private final Property[] properties;

    protected AbstractDao(String tablename, Property... properties) {
        this.tablename = tablename;
        this.properties = properties;
    }

    public String getTablename() {
        return tablename;
    }

    public Property[] getProperties() {
        return properties;
    }
}
