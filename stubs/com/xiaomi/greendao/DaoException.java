package com.xiaomi.greendao;

/** Stand-in for the shaded greenDAO DaoException: org.greenrobot.greendao.DaoException. */
public class DaoException extends org.greenrobot.greendao.DaoException {
    public DaoException(String message) {
        super(message);
    }
}
