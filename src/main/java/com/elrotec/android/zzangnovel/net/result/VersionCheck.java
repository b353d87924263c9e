package com.elrotec.android.zzangnovel.net.result;

/**
 * 버전 체크 결과 코드
 */
public interface VersionCheck extends NetworkResult {
    /**
     * 버전 체크시 최신버전임.
     */
    public static final int VALID_RECENT_VERSION = 7000;
    /**
     * 버전 체크시 버전 부적합
     */
    public static final int ERROR_VERSION_CODE = 8000;
}
