/*
 * Static wrapper around a single xUtils DbManager: init opens the database with version 1001,
 * transactions allowed and listeners that do nothing, and the other methods delegate to it,
 * turning DbException into a printed trace and a false or null result. init must run first; until
 * then dbManager is null and every other method fails with a NullPointerException, which is not
 * caught.
 */
package com.zenvonex.teld.libs.util;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库操作可管理工具类
 */
public final class DbHelper {
	private static DbManager  dbManager;     	// 数据库管理器
	
	/**
	 * 创建数据库
	 */
	public static void init() {
		try {
		// The upgrade listener does nothing, so raising the version here changes no existing
		// tables through this code.
		dbManager = x.getDb(new DbManager.DaoConfig()
        .setDbVersion(1001)
        .setAllowTransaction(true)
        .setTableCreateListener(new NoOpTableListener())
        .setDbUpgradeListener(new NoOpUpgradeListener()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		 
	}
	
	/**
	 * 删除数据表（ORM方式--Entity对象方式）
	 * @param entityType 实体类型
	 */
	public static<T> boolean dropTable(Class<T> entityType){
		try {
			dbManager.dropTable(entityType);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 保存或更新单个Entity对象数据（ORM方式：无需写一条SQL语句，直接保存Entity对象即可）
	 * @param entity 实体对象
	 */
	public static boolean saveOrUpdate(Object entity){
		try {
			dbManager.saveOrUpdate(entity);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 保存或更新多个Entity对象数据（ORM方式：无需写一条SQL语句，直接保存Entity对象即可）
	 * @param entityList 实体对象列表
	 */
	public static<T> boolean saveOrUpdateAll(List<T> entityList){
		if(dbManager == null){
			System.out.println("KKKKKKKKK");
		}
		try {
			dbManager.saveOrUpdate(entityList);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * 查找 findAll --- 返回所有符合条件的实体类对象（ORM方式）
	 */
	public static<T> List<T> findAll2(Class<T> entityType){
		if(dbManager == null){
			System.out.println("K2KKKKKKKK");
		}
		// Stays null if the query throws DbException, so callers must handle null rather than
		// expect an empty list.
		List<T> queryList = null;
		try {
			queryList = dbManager.selector(entityType).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return queryList;
	}
	

    /**
     * 查找 findFirst --- 返回符合条件的第一个实体类对象（ORM方式）
     */
	public static<T> T findFirst2(Class<T> entityType){
		T first = null;
		try {
			first = dbManager.selector(entityType).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return first;
	}
}
