package com.elrotec.android.zzangnovel.net;

/**
 * HttpParams 인터페이스
 * 
 */
public interface HttpParams {
    /**
     * gid 파라메터 이름
     */
    public static final String GID = "gid";
}
