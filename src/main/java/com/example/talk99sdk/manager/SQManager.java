/*
 * Static helpers that save, page through and delete chat message rows in the shared DbUtilsManager
 * database. Every method is synchronized on the class, so calls run one at a time, and each one
 * catches database errors and prints them instead of throwing.
 */
package com.example.talk99sdk.manager;

import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.config.SystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SQManager {

    /**
     * saveOrUpdate inserts new rows and overwrites a row whose key already exists. A missing
     * manager or database skips the save without an error.
     */
    public synchronized static void saveReciveMsg(MsgAndVisitorBean message){
        try {
            DbUtilsManager dbUtilsManager = DbUtilsManager.getInstance();
            if (dbUtilsManager != null){
                 DbManager db = dbUtilsManager.getDbManager();
                if (db != null){
                    db.saveOrUpdate(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passing Integer.MAX_VALUE as beforeId places no upper bound on _id.
     */
    public synchronized static List<MsgAndVisitorBean> getMsgDate(String fromId,int currentPage) {
        return getMsgDate(fromId, currentPage, Integer.MAX_VALUE);
    }

    /**
     * 读取 _id 小于 beforeId 的一页消息
     */
    public synchronized static List<MsgAndVisitorBean> getMsgDate(String fromId,int currentPage,int beforeId) {
        List<MsgAndVisitorBean> list = new ArrayList<MsgAndVisitorBean>();
        try {
            DbManager db = DbUtilsManager.getInstance().getDbManager();
            // Filters by the current user id from SystemProperty (the empty string if unset) and
            // by fromId, then takes 20 rows newest first. For example, page 2 skips 20 rows and
            // returns the next 20 below beforeId.
            List<MsgAndVisitorBean> listdates =db.selector(MsgAndVisitorBean.class)
                    .where("userId",  "=", SystemProperty.getProperty("user_appViewerId", ""))
                    .and("fromId",  "=", fromId)
                    .and("_id",  "<", beforeId)
                    .limit(20)
                    .offset((currentPage - 1) * 20)
                    .orderBy("_id",true)
                    .findAll();
            if (listdates != null){
                // Reversing the newest-first page hands the caller oldest-first order. On a
                // database error the list comes back empty.
                for(int i = listdates.size()-1  ;  i>=0 ; i--){
                    list.add(listdates.get(i));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *删除会话消息 ，清空消息
     */
    public synchronized static void deleteMsg(String fromId){
        try {
            DbManager db = DbUtilsManager.getInstance().getDbManager();
            // Deletes every row with this fromId, without filtering by userId.
            db.delete(MsgAndVisitorBean.class,WhereBuilder.b("fromId", "=", fromId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
