package com.elrotec.android.zzangnovel.net.result;

import android.content.Context;

import com.elrotec.android.zzangnovel.net.HttpNet;
import com.oblelor.master.R;

import java.util.Hashtable;

/**
 * 앱 NetworkResult 구현 클래스
 * 
 */

public class YaNovelNetworkResult implements NetworkResult {

    /**
     * 결과 코드, 암호화 에러
     */
    public static final int ERROR_DATA_ENCRYPT = 100;

    /**
     * 결과 코드, 데이터베이스 에러
     */
    public static final int ERROR_DATABASE = 1000;

    /**
     * 결과 코드, 파라메터 에러
     */
    public static final int ERROR_PARAMETER = 2000;

    /**
     * 결과 코드, 회원가입 에러
     */
    public static final int ERROR_JOIN_MEMBER = 3001;

    /**
     * 결과 코드, 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG = 3002;

    /**
     * 결과 코드, 베스트에서 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG_IN_BEST_LIST = 3004;

    /**
     * 결과 코드, 장르에서 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG_IN_GENRE = 3005;

    /**
     * 결과 코드, 신작 리스트에서 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG_IN_NEW_LIST = 3003;

    /**
     * 결과 코드, 장르 리스트에서 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG_IN_GENRE_LIST = 3006;

    /**
     * 결과 코드, 조회로그 저장 에러
     */
    public static final int ERROR_USE_LOG_IN_VIEW = 3007;

    /**
     * 결과 코드, 보기 화면에서 클릭 저장 에러
     */
    public static final int ERROR_BANNER_CLICK_LOG_IN_VIEW = 3008;

    /**
     * 결과 코드, 보관 저장 에러
     */
    public static final int ERROR_SAVE_STORE = 3009;

    /**
     * 결과 코드, 클릭수 업데이트 저장 에러
     */
    public static final int ERROR_CLICK_COUNT_UPDATE_IN_VIEW = 3010;

    /**
     * 결과 코드, 사용수 업데이트 에러
     */
    public static final int ERROR_USE_COUNT_UPDATE = 3011;

    /**
     * 결과 코드, 별점주기 정보 저장 에러
     */
    public static final int ERROR_RATING_SAVE = 3012;

    /**
     * 결과 코드, 별점주기 업데이트 에러
     */
    public static final int ERROR_RATING_UPDATE = 3013;

    /**
     * 결과 코드, 별점 평균 업데이트 에러
     */
    public static final int ERROR_RATING_AVERAGE = 3014;

    /**
     * 결과 코드, 결재 로그 에러
     */
    public static final int ERROR_CHARGE_LOG_ERROR = 3015;

    /**
     * 결과 코드, 결재 내역 없음 에러
     */
    public static final int ERROR_NO_HAVE_PAYMENT_LOG = 4001;

    /**
     * 결과 코드, 인증 중 결재 정보 불일치
     */
    public static final int ERROR_DIFF_PAYMENT_IN_AUTH = 4002;

    /**
     * 결과 코드, 결재 정보 불일치
     */
    public static final int ERROR_DIFF_PAYMENT = 4003;

    /**
     * 결과 코드, 본인 확인 번호 오류
     */
    public static final int ERROR_INVALID_NAME_N_SOCIALNUM = 5000;

    /**
     * 결과 코드, 성인 아님
     */
    public static final int ERROR_NOT_ADULT = 6000;

    private Context context;

    /**
     * Keys are boxed Integers, so an int code passed to get() matches any entry with the same
     * value.
     */
    private Hashtable<Integer, String> messageTable;

    /**
     * The table is filled once, here, from the given Context; later resource changes are not
     * picked up.
     */
    public YaNovelNetworkResult(Context context) {
        this.messageTable = new Hashtable<Integer, String>();
        this.context = context;
        initMessageTable(context);
    }

    /**
     * 결과 코드별 메세지 테이블 초기화
     */
    private void initMessageTable(Context context) {
        // With a null Context the table stays empty, and getResultMessage then returns "" for
        // every code.
        if (context == null) {
            return;
        }

        messageTable.put(SUCCESS, context.getString(R.string.network_result_success));
        // HttpNet.FAIL is -1, so local failures are looked up in the same table as server result
        // codes.
        messageTable.put(HttpNet.FAIL, context.getString(R.string.network_result_fail));
        messageTable.put(ERROR_DATA_ENCRYPT, context.getString(R.string.network_result_100));
        messageTable.put(ERROR_DATABASE, context.getString(R.string.network_result_1000));
        // ERROR_PARAMETER has the same value (2000) as NetworkResult.ERROR_HTTP_PARAMS, so both
        // codes get this message.
        messageTable.put(ERROR_PARAMETER, context.getString(R.string.network_result_2000));
        // 3000 has no constant in this class; AdultAuth, BannerLog and Main all define 3000 and
        // share this single message.
        messageTable.put(3000, context.getString(R.string.network_result_3000));
        messageTable.put(ERROR_JOIN_MEMBER, context.getString(R.string.network_result_3001));
        messageTable.put(ERROR_BANNER_CLICK_LOG, context.getString(R.string.network_result_3002));
        messageTable.put(ERROR_BANNER_CLICK_LOG_IN_NEW_LIST,
                context.getString(R.string.network_result_3003));
        messageTable.put(ERROR_BANNER_CLICK_LOG_IN_BEST_LIST,
                context.getString(R.string.network_result_3004));
        messageTable.put(ERROR_BANNER_CLICK_LOG_IN_GENRE, context.getString(R.string.network_result_3005));
        messageTable.put(ERROR_BANNER_CLICK_LOG_IN_GENRE_LIST,
                context.getString(R.string.network_result_3006));
        messageTable.put(ERROR_USE_LOG_IN_VIEW, context.getString(R.string.network_result_3007));
        messageTable.put(ERROR_BANNER_CLICK_LOG_IN_VIEW, context.getString(R.string.network_result_3008));
        messageTable.put(ERROR_SAVE_STORE, context.getString(R.string.network_result_3009));
        messageTable.put(ERROR_CLICK_COUNT_UPDATE_IN_VIEW, context.getString(R.string.network_result_3010));
        messageTable.put(ERROR_USE_COUNT_UPDATE, context.getString(R.string.network_result_3011));
        messageTable.put(ERROR_RATING_SAVE, context.getString(R.string.network_result_3012));
        messageTable.put(ERROR_RATING_UPDATE, context.getString(R.string.network_result_3013));
        messageTable.put(ERROR_RATING_AVERAGE, context.getString(R.string.network_result_3014));
        messageTable.put(ERROR_CHARGE_LOG_ERROR, context.getString(R.string.network_result_3015));
        // 3016 and 4000 are keyed by raw value only; no named constant refers to them.
        messageTable.put(3016, context.getString(R.string.network_result_3016));

        messageTable.put(4000, context.getString(R.string.network_result_4000));
        messageTable.put(ERROR_NO_HAVE_PAYMENT_LOG, context.getString(R.string.network_result_4001));
        messageTable.put(ERROR_DIFF_PAYMENT_IN_AUTH, context.getString(R.string.network_result_4002));
        messageTable.put(ERROR_DIFF_PAYMENT, context.getString(R.string.network_result_4003));

        messageTable.put(ERROR_INVALID_NAME_N_SOCIALNUM, context.getString(R.string.network_result_5000));
        messageTable.put(ERROR_NOT_ADULT, context.getString(R.string.network_result_6000));
        // VALID_RECENT_VERSION (7000) is not an error, but it still gets a message like the error
        // codes.
        messageTable.put(VersionCheck.VALID_RECENT_VERSION, context.getString(R.string.network_result_7000));
        messageTable.put(VersionCheck.ERROR_VERSION_CODE, context.getString(R.string.network_result_8000));

        // 9000 to 9009 are keyed by raw number only. Putting a duplicate key anywhere above would
        // replace the earlier message.
        messageTable.put(9000, context.getString(R.string.network_result_9000));
        messageTable.put(9001, context.getString(R.string.network_result_9001));
        messageTable.put(9002, context.getString(R.string.network_result_9002));
        messageTable.put(9003, context.getString(R.string.network_result_9003));
        messageTable.put(9004, context.getString(R.string.network_result_9004));
        messageTable.put(9005, context.getString(R.string.network_result_9005));
        messageTable.put(9006, context.getString(R.string.network_result_9006));
        messageTable.put(9007, context.getString(R.string.network_result_9007));
        messageTable.put(9008, context.getString(R.string.network_result_9008));
        messageTable.put(9009, context.getString(R.string.network_result_9009));
    }

    /**
     * Returns "" rather than null for a code with no entry, so callers can use the result without
     * a null check.
     */
    @Override
    public String getResultMessage(int code) {
        String result = messageTable.get(code);
        if (result == null) {
            result = "";
        }
        return result;
    }
}
