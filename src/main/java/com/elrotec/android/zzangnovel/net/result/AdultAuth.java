/*
 * Adds result code 3000, the adult-verification failure, to the shared codes inherited from
 * NetworkResult.
 */
package com.elrotec.android.zzangnovel.net.result;

public interface AdultAuth extends NetworkResult {
    /**
     * 에러 - 성인인증 실패
     */
    public static final int ERROR_NAME_N_SOCIALNUM = 3000;
}
