package com.elrotec.android.zzangnovel.net;

/**
 * Result codes for HttpNet work; FAIL (-1) is also a key in YaNovelNetworkResult's message table.
 */
public class HttpNet {
    private static final String TAG = "[HttpNet]";
    
    /**
     * HttpNet 작업 결과 - 성공
     */
    public static final int SUCCESS = 0;
    
    /**
     * HttpNet 작업 결과 - 실패
     */
    public static final int FAIL = -1;
}
