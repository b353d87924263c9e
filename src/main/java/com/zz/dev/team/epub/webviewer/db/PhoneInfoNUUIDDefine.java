/*
 * Names the table that stores the device UUID and gives its create statement. Also declares the
 * getter and setter AppDataBase implements to keep that UUID in step with the app preference.
 */
package com.zz.dev.team.epub.webviewer.db;

public interface PhoneInfoNUUIDDefine extends DefaultDefine {
    String TABLE_NAME_PHONEINFO_UUID = "PhoneInfo_UUID";

    String COLUMN_STR_UUID = "UUID";

    String CREATE_TABLE_PHONEINFO_UUID = "create table " + TABLE_NAME_PHONEINFO_UUID + " " +
            "(dbidx integer primary key autoincrement, " +
            COLUMN_STR_UUID + " text default '', " +
            COLUMN_TEMP1 + " text default '', " +
            COLUMN_TEMP2 + " text default '', " +
            COLUMN_TEMP3 + " text default '' " +
            "); ";

    String getUUID();
    void setUUID(String uuid);
}
