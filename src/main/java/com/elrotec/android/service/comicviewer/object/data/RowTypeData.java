/*
 * Pairs an int row type with an arbitrary object so a single list can hold entries of mixed kinds;
 * the object is untyped, so readers must cast it to whatever class that row type stands for.
 */
package com.elrotec.android.service.comicviewer.object.data;

/**
 * rowType 적용하기 위해 리스트에 들어갈 데이터
 */
public class RowTypeData {

    private int rowType;
    private Object object;

    public RowTypeData(){
    }

    public RowTypeData(int rowType, Object object){
        this.rowType = rowType;
        this.object = object;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "RowTypeData{" +
                ", rowType=" + rowType +
                ", object=" + object +
                '}';
    }

}
