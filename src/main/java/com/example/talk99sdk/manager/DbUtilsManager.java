/*
 * Opens the xUtils database that stores chat messages and shares its DbManager through a lazily
 * created singleton. Write-ahead logging is switched on each time the database opens.
 */
package com.example.talk99sdk.manager;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class DbUtilsManager {

    private        DbManager dbManager;
    private static volatile DbUtilsManager Instance;

    /**
     * Public, so extra instances can be built, and each one calls x.getDb with a fresh config.
     */
    public DbUtilsManager() {
        setDbManager(x.getDb(dbConfig()));
    }

    /**
     * Uses version 1 with empty upgrade and table-creation callbacks, so changing the version
     * number runs no migration code of its own.
     */
    private DbManager.DaoConfig dbConfig(){
        return new DbManager.DaoConfig()
                .setDbName("Talk99SDK.db")   // 创建数据库的名称
                .setDbVersion(1)                 // 数据库版本号
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // 数据库版本更新的回调函数
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        // 表创建成功的回调函数
                    }
                });
    }
    /**
     * Double-checked locking on the volatile field means only one instance is created even when
     * several threads call at once.
     */
    public static DbUtilsManager getInstance() {
        if (Instance == null) {
            synchronized (DbUtilsManager.class) {
                if (Instance == null) {
                    Instance = new DbUtilsManager();
                }
            }
        }
        return Instance;
    }


    public DbManager getDbManager() {
        return dbManager;
    }

    public void setDbManager(DbManager dbManager) {
        this.dbManager = dbManager;
    }
}
