/*
 * Column names shared by both tables: the key and three spare text columns.
 */
package com.zz.dev.team.epub.webviewer.db;

public interface DefaultDefine {
    String COLUMN_DBIDX = "dbidx";
    
    String COLUMN_TEMP1  =  "temp1";
    String COLUMN_TEMP2  =  "temp2";
    String COLUMN_TEMP3  =  "temp3";
}
