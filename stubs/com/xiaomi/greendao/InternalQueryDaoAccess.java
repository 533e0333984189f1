package com.xiaomi.greendao;

/** Stand-in for the shaded greenDAO InternalQueryDaoAccess: the query's access to its DAO. */
public final class InternalQueryDaoAccess<T> {
    private final AbstractDao<T, ?> dao;

    public InternalQueryDaoAccess(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public AbstractDao<T, ?> getDao() {
        return dao;
    }
}
