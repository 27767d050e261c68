package com.quaratia.fair.sdk.account.service;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * Singleton wrapper around one cascade LiteOrm instance for the database "fairdata.db".
 */
public class DatabaseManager {
    private static LiteOrm liteOrm;
    private static DatabaseManager ourInstance;
    /**
     * Set by init and read by the constructor, so it must be non-null before the instance is first
     * created.
     */
    private static Context context;

    /**
     * 数据库初始化
     */

    private DatabaseManager() {
        DataBaseConfig config = new DataBaseConfig(context);
        config.dbName = "fairdata.db";
        config.debugged = true;
        config.dbVersion = 2;
        liteOrm = LiteOrm.newCascadeInstance(config);
    }

    /**
     * If this runs before init, the constructor gets a null context, so call init first. Once the
     * instance exists, later init calls do not rebuild it.
     */
    public static synchronized DatabaseManager getInstance() {
        if (ourInstance == null) {
            synchronized (DatabaseManager.class) {
                if (ourInstance == null) {
                    ourInstance = new DatabaseManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     *  初始化数据库，初始化完成后才可使用
     * @param context
     */
    public static void init(Context context) {
        // The context is stored before the instance check, but only the context present at first
        // creation reaches the constructor.
        DatabaseManager.context = context;
        if (ourInstance == null) {
            synchronized (DatabaseManager.class) {
                if (ourInstance == null) {
                    ourInstance = new DatabaseManager();
                }
            }
        }
    }

    /**
     * 插入单条记录
     *
     * @param t
     * @param <T>
     * @return 返回一个Long的id，失败时为0
     */
    public <T> long insert(T t) {
        try {

            // Returns the id LiteOrm reports. Any exception is printed and 0 is returned instead.
            return liteOrm.save(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param ts
     * @param <T>
     */
    public <T> void insertAll(List<T> ts) {

        // Unlike insert, exceptions here propagate to the caller.
        liteOrm.save(ts);

    }

    /**
     * 查询全部
     *
     * @param t
     * @param <T>
     * @return 返回列表
     */
    public <T> List<T> getQueryAll(Class<T> t) {

        return liteOrm.query(t);

    }

    /**
     * 查询某个条件
     *
     * @param t
     * @param field
     * @param value
     * @param <T>
     * @return 返回列表
     */
    public <T> List<T> getQueryByWhere(Class<T> t, String field, String[] value) {

        // The field name is concatenated into the SQL text, while the values are bound through the
        // "?" placeholder.
        return liteOrm.query(new QueryBuilder(t).where(field + "=?", value));

    }

    /**
     * 查询用户记录
     * @param t
     * @param field
     * @param value
     * @param <T>
     * @return
     */
    public <T> List<T> getQueryByWhereAccount(Class<T> t, String field, String value) {
        return liteOrm.query(new QueryBuilder(t).where(field + "=?", value));
    }

    /**
     * 查询分段
     * @param t
     * @param field
     * @param value
     * @param start
     * @param offset
     * @param <T>
     * @return
     */
    public <T> List<T> getQueryByWhereLength(Class<T> t, String field, String[] value, int start, int offset) {
        // start and offset are passed unchanged to the query builder's limit.
        return liteOrm.query(new QueryBuilder(t).where(field + "=?", value).limit(start, offset));

    }

    /**
     * 删除单个
     *
     * @param t
     * @param <T>
     */
    public <T> void delete(T t) {

        liteOrm.delete(t);

    }

    /**
     * 删除单个实体中所有记录
     *
     * @param tclass 数据库中某个实体
     */
    public <T> void delete(Class<T> tclass) {

        liteOrm.delete(tclass);

    }

    /**
     * 删除列表中的记录
     */
    public <T> void deleteList(List<T> ts) {

        liteOrm.delete(ts);

    }

    /**
     * 删除数据库
     */
    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }

}
