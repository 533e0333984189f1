package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereBuilder<T> {

    public final AbstractDao<T, ?> dao;
    public final String tableName;
    public final List<WhereCondition> conditions;

    public WhereBuilder(AbstractDao<T, ?> dao, String tableName) {
        this.dao = dao;
        this.tableName = tableName;
        conditions = new ArrayList<WhereCondition>();
    }

    // Joins the conditions with the separator into one bracketed condition
    public WhereCondition combine(String separator, WhereCondition condition1, WhereCondition condition2,
                                  WhereCondition... additional) {
        StringBuilder combinedCondition = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{-53}, 227));
        List<Object> combinedValues = new ArrayList<Object>();

        appendCondition(combinedCondition, combinedValues, condition1);
        combinedCondition.append(separator);
        appendCondition(combinedCondition, combinedValues, condition2);
        for (WhereCondition condition : additional) {
            combinedCondition.append(separator);
            appendCondition(combinedCondition, combinedValues, condition);
        }
        combinedCondition.append(')');
        return new WhereCondition.StringCondition(combinedCondition.toString(), combinedValues.toArray());
    }

    public void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition)whereCondition).property);
        }
    }

    // Throws if the property does not belong to the DAO
    public void checkProperty(Property property) {
        if (dao != null) {
            boolean propertyOk = false;
            for (Property property2 : dao.getProperties()) {
                if (property == property2) {
                    propertyOk = true;
                    break;
                }
            }
            if (!propertyOk) {
                throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 117) + property.name
                        + HexDecryptUtils.decrypt(new byte[]{}, 222) + dao);
            }
        }
    }

    public void add(WhereCondition condition, WhereCondition... conditions) {
        checkCondition(condition);
        this.conditions.add(condition);
        for (WhereCondition cond : conditions) {
            checkCondition(cond);
            this.conditions.add(cond);
        }
    }

    public void appendAll(StringBuilder builder, String start, List<Object> values) {
        for (ListIterator<WhereCondition> iter = conditions.listIterator(); iter.hasNext(); ) {
            if (iter.hasPrevious()) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            }
            WhereCondition condition = iter.next();
            condition.appendTo(builder, start);
            condition.appendValuesTo(values);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> values, WhereCondition condition) {
        checkCondition(condition);
        condition.appendTo(builder, tableName);
        condition.appendValuesTo(values);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

}
