/*
 * Wraps a single Realm instance supplied by the caller. The write methods (both insertOrUpdate
 * overloads and clearDatabase) each run inside their own transaction and report success as a
 * boolean. They return false at once when the realm is null or closed. The read and copy methods
 * instead replace a closed realm with Realm.getDefaultInstance() and keep it in the field, so
 * later calls of either kind use that new instance.
 */
package com.valtavo.hot.data;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

/**
 * 数据库操作类
 */

public class RealmManager {

    private Realm realm;

    /**
     * The caller owns the instance passed in until a read method swaps it for the default
     * instance.
     */
    public RealmManager(Realm realm) {
        this.realm = realm;
    }

    /**
     * An exception from close is printed and swallowed, so the caller never sees it fail.
     */
    public void close() {
        try {
            realm.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或者更新单个数据模型，需开启事务
     */
    public boolean insertOrUpdate(RealmModel model) {
        // The check comes before beginTransaction, so a null or closed realm never enters a
        // transaction.
        if (realm == null || realm.isClosed()) {
            return false;
        }
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(model);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling after a failed insert or commit keeps the realm from being left inside an
            // open transaction, which would block the next beginTransaction on this instance.
            realm.cancelTransaction();
            return false;
        }
        return true;
    }

    /**
     * 插入或者更新集合数据模型，需开启事务
     */
    public boolean insertOrUpdate(RealmList<? extends RealmModel> model) {
        if (realm == null || realm.isClosed()) {
            return false;
        }
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(model);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
            return false;
        }
        return true;
    }

    public <E extends RealmModel> E copyFromRealm(E model) {
        if (realm.isClosed()) {
            // The reopened default instance replaces the field, so a later insertOrUpdate or
            // clearDatabase works on it instead of returning false.
            realm = Realm.getDefaultInstance();
        }
        return realm.copyFromRealm(model);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> model) {
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm.copyFromRealm(model);
    }

    /**
     * 查找某个类型的所有数据
     */
    public RealmResults<? extends RealmModel> findAll(Class<? extends RealmModel> modelClass) {
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // The results come from whichever instance the field holds after the reopen check.
        return realm.where(modelClass).findAll();
    }

    /**
     * 查找某个类型的第一条数据
     */
    public <E extends RealmModel> E findFirst(Class<E> modelClass) {
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm.where(modelClass).findFirst();
    }

    /**
     * 清空数据库
     */
    public boolean clearDatabase() {
        if (realm == null || realm.isClosed()) {
            return false;
        }
        try {
            realm.beginTransaction();
            // deleteAll removes the objects of every model class in this realm, not just one type.
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
            return false;
        }
        return true;
    }
}
