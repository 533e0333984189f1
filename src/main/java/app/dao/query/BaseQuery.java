package app.dao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

/**
 * Base class for queries.
 * @param <T> entity class
 */
public abstract class BaseQuery<T> {

    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> queryAccess;

    public final String sql;
    public final String[] parameters;

    public final Thread ownerThread;

    public BaseQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.queryAccess = new InternalQueryDaoAccess<T>(dao);
        this.sql = sql;
        this.parameters = initialValues;
        ownerThread = Thread.currentThread();
    }

    public static String[] toStringArray(Object[] parameters) {
        int length = parameters.length;
        String[] stringParameters = new String[length];
        for (int i = 0; i < length; i++) {
            if (parameters[i] != null) {
                stringParameters[i] = parameters[i].toString();
            }else{
                stringParameters[i] =null;
            }
        }
        return stringParameters;
    }

    /**
     * Sets the parameter at the given index (starting with 0).
     */
    public BaseQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        if (parameter != null) {
            parameters[index] = parameter.toString();
        }else{
            parameters[index] = null;
        }
        return this;
    }

    // A query may only be used by the thread that created it
    public void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(HexDecryptUtils.decrypt(new byte[]{}, 237));
        }
    }
}
