package com.elrotec.android.zzangnovel.net.result;

/**
 * 배너 로그 결과 코드
 */
public interface BannerLog extends NetworkResult {
    /**
     * 배너 로그 기록 중 에러
     */
    public static final int ERROR_BANNER_LOG_WRITE = 3000;
}
