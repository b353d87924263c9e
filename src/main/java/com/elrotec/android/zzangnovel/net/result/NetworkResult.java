package com.elrotec.android.zzangnovel.net.result;

/**
 * Network 작업 결과 인터페이스
 * 
 */
public interface NetworkResult {

    /**
     * 결과 코드, 성공
     */
    public static final int SUCCESS = 0;

    /**
     * 결과 코드, 데이터베이스 에러
     */
    public static final int ERROR_DATABASE = 1000;

    /**
     * 결과 코드, 파라메터 에러
     */
    public static final int ERROR_HTTP_PARAMS = 2000;
    
    
    
    /**
     * Network작업 결과에 대응되는 메세지 얻기
     * 
     * @param code 결과 코드
     * @return Network작업 결과에 대응되는 메세지, 없으면 ""
     */
    public String getResultMessage(int code);
}
