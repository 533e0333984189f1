package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

/**
 * Base class for a query that supports limit and offset values.
 * @param <T> entity class
 */
public abstract class LimitedQuery<T> extends BaseQuery<T> {

    public final int limitIndex;
    public final int offsetIndex;

    public LimitedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitIndex, int offsetIndex) {
        super(dao, sql, initialValues);
        this.limitIndex = limitIndex;
        this.offsetIndex = offsetIndex;
    }

    @Override
    public BaseQuery setParameter(int index, Object parameter) {
        return bindChecked(index, parameter);
    }

    public LimitedQuery<T> setBoolean(int index, Boolean parameter) {
        return bindChecked(index, parameter != null ? (parameter ? 1 : 0) : null);
    }

    public LimitedQuery<T> setDate(int index, Date parameter) {
        return bindChecked(index, parameter != null ? parameter.getTime() : null);
    }

    /**
     * Sets the offset. Throws if the query has no offset parameter.
     */
    public void setOffset(int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 134));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }

    /**
     * Sets the limit for this query. Throws if the query has no limit parameter.
     */
    public void setLimit(int limit) {
        checkThread();
        if (limitIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        }
        parameters[limitIndex] = Integer.toString(limit);
    }

    public LimitedQuery<T> bindChecked(int index, Object parameter) {
        if (index >= 0 && (index == limitIndex || index == offsetIndex)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 183) + index);
        }
        return (LimitedQuery<T>) super.setParameter(index, parameter);
    }

}
