package com.elrotec.android.zzangnovel.net.result;

/**
 * 메인 결과 코드
 */
public interface Main extends NetworkResult {
    /**
     * 공지 처리 중 에러
     */
    public static final int ERROR_NOTICE = 3000;
}
