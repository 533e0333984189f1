package com.xiaomi.greendao;

/**
 * Stand-in for the property type of the greenDAO copy shaded (with shortened member names) inside the
 * vendor SDK: it is org.greenrobot.greendao.Property, with the property name also under its shaded name {@code c}.
 */
public class Property extends org.greenrobot.greendao.Property {
    public final String c;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        this.c = name;
    }
}
