package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.List;

/**
 * Stand-in for the shaded greenDAO WhereCondition (appendTo and appendValuesTo are both named {@code a} there);
 * the conditions hand on to org.greenrobot.greendao.query.WhereCondition.
 */
public interface WhereCondition {
    /** appendTo: the SQL of the condition, columns prefixed with the table alias. */
    void a(StringBuilder builder, String tableAlias);

    /** appendValuesTo: the values bound to the condition's "?". */
    void a(List<Object> values);

    class StringCondition implements WhereCondition {
        private final org.greenrobot.greendao.query.WhereCondition.StringCondition condition;

        public StringCondition(String string, Object... values) {
            condition = new org.greenrobot.greendao.query.WhereCondition.StringCondition(string, values);
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            condition.appendTo(builder, tableAlias);
        }

        @Override
        public void a(List<Object> values) {
            condition.appendValuesTo(values);
        }
    }

    class PropertyCondition implements WhereCondition {
        public final Property d;
        private final org.greenrobot.greendao.query.WhereCondition.PropertyCondition condition;

        public PropertyCondition(Property property, String op, Object value) {
            this.d = property;
            condition = new org.greenrobot.greendao.query.WhereCondition.PropertyCondition(property, op, value);
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            condition.appendTo(builder, tableAlias);
        }

        @Override
        public void a(List<Object> values) {
            condition.appendValuesTo(values);
        }
    }
}
