package com.brabelor.http.task;

/**
 * Messages of the error codes CXMLApiTask gives when a call fails before the server answers.
 */
public class CXMLApiErrorCode {

	/**
	 * Returns null for a code with no message here (CXMLApiError then shows the code itself).
	 */
	public static String getErrorMsg(int errCode) {
		switch (errCode) {
		case 8000:
			return "네트워크에 연결되어 있지 않습니다.";
		case 9995:
			return "서버에 연결할 수 없습니다.";
		case 9996:
			return "서버 응답 시간이 초과되었습니다.";
		case 9997:
			return "서버 주소를 찾을 수 없습니다.";
		case 9998:
			return "서버 응답을 읽을 수 없습니다.";
		case 9999:
			return "알 수 없는 오류가 발생했습니다.";
		default:
			return null;
		}
	}
}
