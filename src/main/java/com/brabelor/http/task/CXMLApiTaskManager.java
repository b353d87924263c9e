package com.brabelor.http.task;

/**
 * The CXMLApiTaskManager class <br>
 * 동기화 엔진을 관리한다
 * */
public class CXMLApiTaskManager {

	/**
	 * Holds the most recently started task. Running state is never tracked.
	 */
	public static CXMLApiTask task;
	
	public static void setTask(CXMLApiTask _task){
		task = _task;
	}
	public static boolean isTaskRunning(){
		return false;
	}
}
