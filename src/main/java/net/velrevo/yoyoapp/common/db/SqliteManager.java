/*
 * Shares one writable connection with a reference count: getWritableDatabase increments it and
 * opens through SqlLiteHelper on first use, and close decrements it and closes the connection at
 * zero, so each get needs one matching close.
 */
package net.velrevo.yoyoapp.common.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

import net.velrevo.yoyoapp.module.YoYoApplication;

public class SqliteManager {
    private static SqlLiteHelper sqlHelper;
    private static SqliteManager instance;  
    private AtomicInteger    openCounter = new AtomicInteger();  
    private SQLiteDatabase db;
    
    
    public static synchronized SqliteManager getInstance(){
    	init();
    	return instance ;
    } 
    
    /**
     * Builds the singleton and the helper on the first call only; the helper gets the application
     * context.
     */
    public static void init() {
		if (instance == null)
	    {
			instance = new SqliteManager(); 
			sqlHelper = new SqlLiteHelper(YoYoApplication.getInstance());
	    }
	}
    
    
    public synchronized void close() {  
        if(openCounter.decrementAndGet() == 0) {  
            // Closing database  
             if (db!=null) {
            	db.close();
			}
 
        }  
    }  
    
	public synchronized SQLiteDatabase getWritableDatabase() {  
	        if(openCounter.incrementAndGet() == 1) {  
	           db = sqlHelper.getWritableDatabase();
	        }  
	        if(db == null)
	        {
	        	db = sqlHelper.getWritableDatabase();
	        }
	        return db;  
	}  

}
