package app.dao.query;

import android.os.Process;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

/**
 * Implements a pool of one or more {@link BaseQuery query} references for different threads.
 */
public abstract class QueryPool<T, Q extends BaseQuery<T>> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> cache;

    public QueryPool(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        cache = new SparseArray<WeakReference<Q>>();
    }

    public Q reuse(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return obtain();
        }
    }

    /**
     * Returns the query for the current thread, creating it if needed. Thread safe.
     */
    public Q obtain() {
        int key = Process.myTid();
        if (key == 0) {
            // Fall back to the Java thread id
            long id = Thread.currentThread().getId();
            if (id < 0 || id > Integer.MAX_VALUE) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 53) + id);
            }
            key = (int) id;
        }

        Q query;
        synchronized (cache) {
            WeakReference<Q> queryRef = cache.get(key);
            query = queryRef != null ? queryRef.get() : null;

            if (query == null) {
                purge();

                query = create();
                cache.put(key, new WeakReference<Q>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    /**
     * Creates a new query.
     *
     * @return new query
     */
    public abstract Q create();

    /**
     * Called when acquiring a query, freeing stale references.
     */
    public void purge() {
        synchronized (cache) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                if (cache.valueAt(i).get() == null) {
                    cache.remove(cache.keyAt(i));
                }
            }
        }
    }
}
