/*
 * Static helpers with no instance state, shared across the app. They cover several jobs: reading
 * and writing string and list settings in one private SharedPreferences file, measuring elapsed
 * days or hours from formatted timestamps, and a reversible XOR encoding of ids against a key.
 * They also scramble image bytes by reversing each half, clip text to a display or byte budget,
 * convert dp and px, read screen size, and split or open URLs. The only shared store is the
 * preferences file named by PREFERENCES_NAME, which every preference method opens on each call.
 */
package com.elrotec.android.service.comicviewer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StringUtils {


	/**
	 * Log prefix used only by the list preference methods.
	 */
	private static final String TAG = "[StringUtils]";

	/**
	 * Name of the single preferences file opened by every get and set method below; the SP_ keys
	 * that follow all live in that one file.
	 */
	public static final String PREFERENCES_NAME 								= "Toon365";
	public static final String SP_KEY_FINISH_ENDVIEW 							= "SharedPreferences_key_Finish_EndView";
	public static final String SP_KEY_INTRO_LASTTIME 							= "SharedPreferences_key_Intro_LastTime";
	public static final String SP_KEY_GCM_YN 									= "SharedPreferences_key_GCM_YN";
	public static final String SP_KEY_SETUP_VIEWER_TYPE							= "SharedPreferences_key_Setup_Viewer_Type";
	public static final String SP_KEY_SETUP_SCROLL_YN							= "SharedPreferences_key_Setup_Scroll_YN";
	public static final String SP_KEY_SETUP_VIEWER_SLIDONG_YN						= "SharedPreferences_key_Setup_Viewer_Sliding_YN";
	public static final String SP_KEY_SETUP_VIEWER_VOLUM_YN						= "SharedPreferences_key_Setup_Viewer_Volum_YN";
	public static final String SP_KEY_SETUP_NOVEL_VIEWER_VOLUM_YN				= "SharedPreferences_key_Setup_Novel_Viewer_Volum_YN";
	public static final String SP_KEY_EPUB_TEXTSIZE								= "SharedPreferences_key_Epub_TextSize";
	public static final String SP_KEY_CABINET_TOON_YN							= "SharedPreferences_key_Cabinet_YN";
	public static final String SP_KEY_ZZIM_TOON_YN								= "SharedPreferences_key_Zzim_YN";
	public static final String SP_KEY_MyStudy_Type_Index								= "SharedPreferences_key_MyStudy_Type_Index";
	public static final String SP_KEY_APP_FIRSTSTART							= "SharedPreferences_key_App_FirstStart";
	public static final String SP_KEY_SETUP_FONT_BG_COLOR_INDEX					= "SharedPreferences_key_Setup_Font_Bg_Color_Index";
	public static final String SP_KEY_LOCK_PASSWORD								= "SharedPreferences_key_Lock_Password";
	public static final String SP_KEY_NOVEL_SETUP_SCROLL_YN						= "SharedPreferences_key_Novel_Setup_Scroll_YN";
	public static final String SP_KEY_FREE_CONTENT_SHOW_YN						= "SharedPreferences_key_Free_Content_Show_YN";
	public static final String SP_KEY_NOVEL_TEXTSIZE							= "SharedPreferences_key_Novel_TextSize";
	public static final String SP_KEY_NOVEL_BOOKMARK							= "SharedPreferences_key_Novel_BookMark";
	public static final String SP_GOOGLEAID										= "SP_GOOGLEAID";
	public static final String SP_KEY_MYLIBRARY_DATE_ORDER_YN					= "SP_KEY_MYLIBRARY_DATE_ORDER_YN";	//날짜순 정렬여부
	public static final String SP_KEY_MYLIBRARY_TITLE_ORDER_YN					= "SP_KEY_MYLIBRARY_TITLE_ORDER_YN";	//제목순 정렬여부
	public static final String SP_KEY_MYLIBRARY_WRITER_ORDER_YN					= "SP_KEY_MYLIBRARY_WRITER_ORDER_YN"; //작가순 정렬여부
	public static final String SP_KEY_MYLIBRARY_SYNC_YN							= "SP_KEY_MYLIBRARY_SYNC_YN"; //동기화 여부
	public static final String SP_KEY_MYLIBRARY_OPUSWHERE_TYPE_INDEX			= "SP_KEY_MYLIBRARY_OPUSWHERE_TYPE_INDEX"; //어디의 작품인지 구분 인덱스
	public static final String SP_KEY_MYLIBRARY_RENTALBUYWHERE_TYPE_INDEX		= "SP_KEY_MYLIBRARY_RENTALBUYWHERE_TYPE_INDEX"; //대여 구분 인덱스
	public static final String SP_KEY_MYLIBRARY_TAB_INDEX						= "SP_KEY_MYLIBRARY_TAB_INDEX"; //MY라이브러리 Tab Index
	public static final String SP_KEY_MYLIBRARY_ORDER_TYPE_INDEX				= "SP_KEY_MYLIBRARY_ORDER_TYPE_INDEX"; //MY라이브러리 Order Type
	public static final String SP_KEY_PRIVACY_YN							    = "SP_KEY_PRIVACY_YN"; //개인 정보 수집/이용에 대한 동의 여부
	public static final String SP_UUID 										    = "UUID";
	public static final String SP_KEY_PERMISSION_CONSENT_YN                      = "SP_KEY_PERMISSION_CONSENT_YN"; //권한설정 동의 여부
	public static final String SP_KEY_WEBVIEW_COOKIES 							= "SP_KEY_WEBVIEW_COOKIES"; //웹뷰 쿠키

	/*
	 * input 문자열을 바이트로 계산하여 제한 길이까지 잘라 리턴
	 * @param input 문자열
	 * @param limit 제한 길이값
	 * @return 조절된 문자열
	 */
	public static String cutFirstStrInByte(String input, int limit) {
        // Adds one char at a time, summing each char's byte length in the platform default
        // charset, and stops before the first char that would push the total past limit; with
        // UTF-8 and limit 5, "ab한c" sums 1, 2, 5, then 6, so it returns "ab한".
        StringBuffer sb = new StringBuffer(limit);
        char[] c = input.toCharArray();
        int len = 0;
        for (char aC : c) {
            String s = String.valueOf(aC);
            len += s.getBytes().length;
            if (len > limit) break;
            sb.append(aC);
        }
        return sb.toString();
    }

	/**
	 * XORs each char of target with the password char at the same position, wrapping back to the
	 * first password char. Each result is written as a decimal number followed by "_". With
	 * password "B", target "AB" gives 65^66=3 and 66^66=0, so "3_0_". The password must be
	 * non-empty.
	 */
	public static String idEncode(String target, String password){
		String msg = target;
		String str2 = password;

		String [] array1 = new String [msg.length()];
		String [] array2 = new String [str2.length()];

		int len1 = msg.length() - 1;
		int len2 = str2.length() - 1;

		String editCode = "";

		for (int i = 0; i <= len1; i++)
		{
			array1[i] = msg.substring( i, i + 1 );
		}

		for (int i = 0; i <= len2; i++)
		{
			array2[i] = str2.substring( i, i + 1 );
		}

		int str2Count = 0;

		for (int i = 0; i <= len1; i++)
		{
			int string1_in = array1[i].charAt(0);
			int string2_in = array2[str2Count].charAt(0);

			int result = string1_in ^ string2_in;

			String xorConvert = String.valueOf(result);

			// Char 8 separates the numbers while building and is swapped for "_" at the end, so
			// the output holds only digits and underscores.
			char char_encodingTag = 8;
			editCode += xorConvert + String.valueOf(char_encodingTag);
			// Wraps the key index so a password shorter than target is reused cyclically.
			if (str2Count == len2)
			{
				str2Count = 0;
			}
			else
			{
				str2Count++;
			}

		}
		editCode = editCode.replace(String.valueOf((char)8),"_");
		return editCode;
	}

	/**
	 * Reverses idEncode with the same password: the "_" separators become char 8 again, each
	 * number becomes a char, and that char is XORed with the cycling password char. "3_0_" with
	 * password "B" gives back "AB". target must hold at least one number, or parsing the empty
	 * piece throws.
	 */
	public static String idDecode(String target, String password){
		String msg = target;
		String str2 = password;
		msg = msg.replace("_",String.valueOf((char)8));
		String separator = String.valueOf((char)8);
		// String.split drops the empty piece after the final separator, so "3_0_" yields two
		// numbers, not three.
		String[] sifte = msg.toString().split(separator);
		int sifteLen = sifte.length;

		String [] array2 = new String [str2.length()];

		int len2 = str2.length() - 1;

		String decodeTag = "";

		for (int i = 0; i <= len2; i++)
		{
			array2[i] = str2.substring( i, i + 1 );
		}

		int str2Count = 0;

		for (int i = 0; i < sifteLen; i++)
		{
			// Both strings here are one char long, so StringXorCalculater returns exactly one char
			// per number.
			decodeTag += StringXorCalculater(String.valueOf((char)Integer.parseInt(sifte[i])), array2[str2Count]);

			if (str2Count == len2)
			{
				str2Count = 0;
			}
			else
			{
				str2Count++;
			}

		}
		return decodeTag;
	}


	/**
	 * XORs the two strings char by char and stops at the shorter length, so extra chars in either
	 * are ignored.
	 */
	public static String StringXorCalculater(String a, String key)
	{
		StringBuilder sb = new StringBuilder();

		for(int i = 0;i < a.length() && i < key.length();i++){
			sb.append((char)(a.charAt(i)^key.charAt(i)));
		}

		return sb.toString();
	}

	/**
	 * SharedPreferences에 설정값을 저장한다.
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setAppPreferences(Context context, String key, String value) {
		SharedPreferences pref;
		pref = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// apply() updates memory at once and writes to disk in the background, so the method
		// returns before the write finishes.
		editor.putString(key, value);
		editor.apply();
	}
	/**
	 * SharedPreferences에 설정값을 전달한다.
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getAppPreferences(Context context, String key) {
		SharedPreferences pref;
		String value;

		pref = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
		// A missing key reads as the empty string, not null.
		value = pref.getString(key, "");

		return value;
	}

	/**
	 * SharedPreferences에 설정값을 전달한다. - 값이 없을 경우 기본값을 설정한다.
	 * @param context
	 * @param key
	 * @param defValue - 값이 없을 경우 기본값을 설정한다.
	 * @return
	 */
	public static String getAppPreferences(Context context, String key, String defValue) {
		SharedPreferences pref;
		String value;

		pref = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
		// defValue is returned only when the key has never been stored.
		value = pref.getString(key, defValue);

		return value;
	}

	/**
	 * SharedPreferences에 설정값을 저장한다. - ArrayList
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setArrayListPreferences(Context context, String key, ArrayList<Object> value) {
		 if(LogUtil.DEBUG) LogUtil.d(TAG, "setArrayListPreferences::key = " + key);
		SharedPreferences pref;
		pref = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		try {
			// The list is stored as one string produced by ObjectSerializer under the given key.
			editor.putString(key, ObjectSerializer.serialize(value));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// commit() writes synchronously. It still runs after a serialization failure, and the key
		// then keeps its previous value.
		editor.commit();
	}
	/**
	 * SharedPreferences에 설정값을 전달한다. - ArrayList
	 * @param context
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<Object> getArrayListPreferences(Context context, String key) {
		 if(LogUtil.DEBUG) LogUtil.d(TAG, "getArrayListPreferences::key = " + key);
		SharedPreferences pref;
		pref = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
		ArrayList<Object> tmpValue = null;
		try {
			// The default is a serialized empty list, so a missing key goes through the same
			// deserialize path as a stored empty list.
			String defVal = ObjectSerializer.serialize(new ArrayList<Object>());
			String value = pref.getString(key, defVal);

			tmpValue = (ArrayList<Object>) ObjectSerializer.deserialize(value);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Stays null if serializing or deserializing throws, so callers must handle null.
		return tmpValue;
	}

	/**
	 * Novel 북 마크를 저장한다.
	 * @param context
	 * @param value
	 */
	public static void setNovelBookMark(Context context, String novelId, String epId, ArrayList<Object> value) {
		// Each novel episode gets its own key; novelId "12" and epId "3" give
		// SP_KEY_NOVEL_BOOKMARK + "_12_3".
		setArrayListPreferences(context, SP_KEY_NOVEL_BOOKMARK+"_"+novelId+"_"+epId, value);
	}

	/**
	 * Novel 북마크를 가져온다.
	 * @param context
	 * @return
	 */
	public static ArrayList<Object> getNovelBookMark(Context context, String novelId, String epId) {
		return getArrayListPreferences(context, SP_KEY_NOVEL_BOOKMARK+"_"+novelId+"_"+epId);
	}

	public static long diffOfDate(String begin) throws Exception
	{
		long diff = 0;

		// null, "" and "0" all count as one day elapsed, without parsing.
		if(begin == null || begin.equals("") || begin.equals("0"))
		{
			return 1;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		Date beginDate = formatter.parse(begin);
		// Today is formatted and re-parsed with the same pattern, so both dates sit at local
		// midnight and the difference is in whole days.
		Date endDate = formatter.parse(getNowDate());

		// Integer division truncates; a begin date two days before today gives 2. A malformed
		// begin throws ParseException to the caller.
		long diffDays = (endDate.getTime() - beginDate.getTime()) / (24*60*60*1000);
		diff = diffDays;
		// A begin date in the future is clamped to 0.
		if(diff < 0)
		{
			return 0;
		}
		return diff;
	}

	public static long diffOfDate(String begin, String end) throws Exception
	{
		// An empty or null argument counts as one hour elapsed.
		if(TextUtils.isEmpty(begin) || TextUtils.isEmpty(end))
		{
			return 1;
		}

		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");

		Date beginDate = formatter.parse(begin);
		Date endDate = formatter.parse(end);


		// Hours between the two stamps, truncated: stamps 90 minutes apart give 1, and end before
		// begin is clamped to 0 below.
		long diff = (endDate.getTime() - beginDate.getTime()) / (60 * 60 * 1000);

		if(diff < 0)
		{
			return 0;
		}
		return diff;
	}

	/**
	 * 넘어온 시간과 현재 시간과의 차이(h)를 반환한다.
	 * @param begin
	 * @return
	 * @throws Exception
	 */
	public static long diffOfTime(String begin) throws Exception
	{
		long diff = 0;

		if(begin == null || begin.equals("") || begin.equals("0"))
		{
			return 1;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		Date beginDate = formatter.parse(begin);
		// Now is rounded down to whole seconds by formatting and re-parsing it, so both sides
		// share the same precision.
		Date endDate = formatter.parse(getNowDateTime());

		long diffMills = (endDate.getTime() - beginDate.getTime());

		long diffSec = diffMills / 1000;				// 초
		long diffMin = diffSec / 60;					// 분
		// Each division truncates, so 59 minutes 59 seconds since begin gives 0 hours.
		long diffHour = diffMin / 60;					// 시간
		diff = diffHour;

		if(diff < 0)
		{
			return 0;
		}
		return diff;
	}
	/**
	 * 현재 날짜,시간을 yyyyMMddHHmmss 포맷을 반환한다.
	 */
	public static String getNowDateTime()
	{
		// SimpleDateFormat here and in the two methods below uses the default locale and time
		// zone, matching the parsers in the diff methods.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dtime;
        Date today = new Date();
        dtime = sdf.format(today);

		return dtime;
	}

	/**
	 * 현재 날짜을 yyyyMMdd 포맷을 반환한다.
	 */
	public static String getNowDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dtime;
        Date today = new Date();
        dtime = sdf.format(today);

		return dtime;
	}

	/**
	 * 현재 날짜,시간을 yyyy-MM-dd HH:mm:ss 포맷을 반환한다.
	 */
	public static String getViewNowDateTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dtime;
		Date today = new Date();
		dtime = sdf.format(today);

		return dtime;
	}

	public static SpannableStringBuilder onChangeTextColor(String original, String text, int color) {
		// The search runs on the text with newlines stripped, so a match may span a line break in
		// original.
		String removeGaeru = original.replace("\n","");

		// Example: original "ab\ncd" and text "bc" give start 1 and end 3 in "abcd"; the loop
		// below moves end to 4, so the span covers "b\nc".
		int start = removeGaeru.indexOf(text);
		int end = start + text.length();

		// Returns null when text does not occur, even across line breaks.
		if(start < 0)
			return null;

		// start and end count without the newlines; each newline before them moves them on
		for(int i = 0; i < end; i++) {
			if(original.charAt(i) == '\n') {
				if(i <= start) start++;
				end++;
			}
		}

		SpannableStringBuilder sps = new SpannableStringBuilder(original);

		ForegroundColorSpan fc = new ForegroundColorSpan(color);

		sps.setSpan(fc, start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sps;
	}

	/**
	 * Reverses the first half and the second half of data separately, in place, and returns the
	 * same array. For [1,2,3,4,5] the halves [1,2] and [3,4,5] become [2,1,5,4,3]. Running it
	 * again restores the input, so one method both scrambles and unscrambles. Null or empty input
	 * returns null.
	 */
	public static byte[] imageByteEncrypter(byte[] data)
	{
		if(data == null || data.length < 1)
		{
			return null;
		}

		LogUtil.log("data.length = " + data.length);
		// With an odd length, the extra byte goes to the second half.
		byte [] temp01 = new byte[data.length/2];	// 파일 앞부분
		byte [] temp02 = new byte[data.length - temp01.length];	// 파일 뒷부분
		LogUtil.log("data.length = " + data.length);
		LogUtil.log("temp01.length = " + temp01.length);
		LogUtil.log("temp02.length = " + temp02.length);

		/************************* 파일 절반으로 나누기  ****************************/
		for(int i = 0;i < temp01.length;i++)
		{
			temp01[i] = data[i];	//data의 앞부분 == temp01
		}

		int countZ = 0;
		for(int i = temp01.length;i < data.length;i++)
		{
			temp02[countZ] = data[i];	//data의 뒷부분 == temp02
			countZ++;
		}

		/*************************** 바꿔주기 ******************************/
		byte [] temp03 = new byte[data.length/2];		//temp01이 temp03로 들어간다.
		byte [] temp04 = new byte[data.length - temp01.length];		//temp02이 temp04로 들어간다.

		int tempLastPosition = temp01.length - 1;

		int countA = 0;

		for(int i = tempLastPosition;i >= 0;i--)
		{
			temp03[countA] = temp01[i];
			countA++;
		}

		int tempLastPosition2 = temp02.length - 1;

		int countB = 0;

		for(int i = tempLastPosition2;i >= 0;i--)
		{
			temp04[countB] = temp02[i];
			countB++;
		}

		// Writes back into the caller's array, so the input is changed even if the return value is
		// ignored.
		for(int i = 0;i < temp03.length;i++)
		{
			data[i] = temp03[i];	//temp03 == data의 앞부분
		}

		int count2 = 0;
		for(int i = temp03.length;i < data.length;i++)
		{
			data[i] = temp04[count2];	//temp04 == data의 뒷부분
			count2++;
		}

		LogUtil.log("파일 암복호화 data.length = " + data.length);
		return data;
	}

	/**
	 * 파일을 불러옴
	 * @param path
	 * @return
	 */
	public static byte[] getFileByte(String path)
	{
		try
		{
			File file = new File(path);
			// A missing file returns null without an exception.
			if(!file.exists())
			{
				return null;
			}

			FileInputStream is = new FileInputStream(file);
			long length = file.length();

			if (length > Integer.MAX_VALUE)
			{
			  //파일이 너무 큼
			  throw new IOException("The file is too big");
			}

			byte [] bytes = new byte[(int)length];

			int offset = 0;
			int numRead = 0;

			// read may return fewer bytes than asked, so the loop keeps reading until the buffer
			// is full or read returns -1 at end of stream.
			while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0)
			{
				offset += numRead;
			}

			// Stopping short of the file length means the file shrank while being read; that is
			// reported as an IOException.
			if (offset < bytes.length)
			{
			    //파일을 완전히 읽지 못하였음
			    throw new IOException("파일 불러오기 완료하지 못하였음" + file.getName());
			}

			is.close();
			LogUtil.log("파일 불러오기 성공");

			return bytes;
		} //try
		catch(Exception e)
		{
			e.printStackTrace();
		} //catch

		return null;
	}

	/**
	 * @param stringText 원래 받은 문자열
	 * @param length 가변길이 만큼 잘라서 리턴함
	 * @return 잘린 문자열
	 */

	public static String lengthLimit(String stringText,int length)
	{
		try
		{
			// Works on UTF-8 bytes but measures display width: ASCII counts 1 and any other char
			// counts 2. It returns the longest prefix whose width fits length.
			byte[] bytes = stringText.getBytes("UTF-8");

			int maxLength = 0;// 문자 길이
			int countOneByte = 0;	// 1Byte문자
			int countTwoByte = 0;	// 2Byte 문자 => 한글
			int lengthOneByte = 0;	// 1Byte문자
			int loop = 0;

			while (loop < bytes.length)
			{

				if((bytes[loop] & 0x80) == 0x00)
				{
					lengthOneByte++;
					loop++;
					countOneByte++;
					maxLength = countTwoByte + countOneByte;
					if(maxLength > length)
					{
						// Undoes the step for the ASCII char that overflowed, so loop points at it
						// and it is left out.
						lengthOneByte--;
						loop--;
						countOneByte--;
						maxLength = countTwoByte + countOneByte;
						break;
					}
					continue;

				}

				// Width is checked before loop advances, so an overflowing multibyte char is left
				// out whole, never split.
				countTwoByte += 2;
				maxLength = countTwoByte + countOneByte;

				if(maxLength > length)
				{
					maxLength = countTwoByte + countOneByte;
					break;
				}


				// 한글 등 멀티바이트 문자는 길이 2로 세고, UTF-8 바이트 수만큼 건너뛴다.
				loop += (bytes[loop] & 0xE0) == 0xC0 ? 2 : (bytes[loop] & 0xF0) == 0xE0 ? 3 : 4;
			}
		    // lengthOneByte and countOneByte always move together, so the cut falls at byte loop.
		    // Example: "ab가나" with length 5 reaches width 4 after "가" at byte 5, then "나" would
		    // make 6, so "ab가" is returned.
		    return new String(bytes, 0,lengthOneByte + (loop - countOneByte), "UTF-8");
		}
		catch(UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		// Reached only if UTF-8 were unsupported; the text is then returned uncut.
		return stringText;
	}

	public static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;

		LogUtil.log("density = " + density);

		return density;
	}

	/**
	 * px 를  dp  로 변환
	 * @param context
	 * @param px
	 * @return
	 */
	public static int getPxToDp(Context context, int px){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;

		LogUtil.log("density = " + density);

		// Truncates: at density 2.0, 25 px gives 12 dp.
		float dp = px / density;
		return (int) dp;
	}
	/**
	 * dp 를  px  로 변환
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int getDpToPix(Context context, double dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;

		LogUtil.log("density = " + density);

		// Adds 0.5 before the cast to round: at density 2.0, 10.3 dp gives 20.6 + 0.5, so 21 px.
		return (int) (dp * density + 0.5);
	}

	public static int getScreenWidth(Activity activity)
	{
		 int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		 LogUtil.log("Screen width = " + width);
		 return width;
	}

	public static int getScreenHeight(Activity activity)
	{
		 int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		 LogUtil.log("Screen height = " + height);
		 return height;
	}

	public static int getScreenWidth(Context context)
	{
		// Reads the size through the window service, so it works for a Context that is not an
		// Activity.
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		LogUtil.log("Screen Width = " + width);
		return width;
	}

	public static int getScreenHeight(Context context) {
		int screenHeight = 0;

        // A. Use DisplayMetrics
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;

        // B. 측정값을 다시 읽는다.
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;

        // Status Bar 높이를 뺀다.
        int statusbarHeight = 0;

        Resources myResources = context.getResources();
        // The status bar height is looked up by its resource name in the platform package; if that
        // id is not found, nothing is subtracted.
        int idStatusBarHeight = myResources.getIdentifier("status_bar_height", "dimen", "android");
        if (idStatusBarHeight > 0) {
            statusbarHeight = context.getResources().getDimensionPixelSize(idStatusBarHeight);
        }

        LogUtil.log("Screen height = " + screenHeight);
        // Example: 1920 px with a 63 px status bar returns 1857.
        return screenHeight - statusbarHeight;
	}

	public static String decode(String str) throws Exception {
        //parse hex
        StringBuffer sb = new StringBuffer();

        int idx = str.indexOf("\\u");

        while (idx > -1) {
          char c = (char)Integer.parseInt(str.substring(idx+2, idx + 6), 16);

          sb.append(str.substring(0, idx)).append(String.valueOf(c));

          str = str.substring(idx + 6);

          if(str.length() > 0)
            idx = str.indexOf("\\u");
          else
            idx = -1;



        }
        sb.append(str);

        return sb.toString();
    }

	public static String encode(String str) throws Exception {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ' ') {
                sb.append(" ");
            } else {
                sb.append("\\u")
                        .append(String.format("%04x", (int) str.charAt(i)));
            }
        }

        return sb.toString();
    }

	public static String transMoney(String input){
		if(TextUtils.isEmpty(input)){
			// Empty or null input shows as "0" instead of failing.
			return "0";
		}

		// Non-numeric input or a value outside int range throws NumberFormatException.
		Integer result = Integer.valueOf(input);
		return String.format(Locale.KOREA,"%,d", result);
	}

	public static String transMoney(int value){
		// Groups thousands with the Korean locale's separator: 1234567 gives "1,234,567".
		return String.format(Locale.KOREA,"%,d",value);
	}

	public static Pair<String, String> splitDomainNUrl(String input){

		String domain;
		String action;

		int nameStartIndex = input.indexOf("://");
		int nameEndIndex;

		if(nameStartIndex != -1){
			// The search for the path slash starts one char past the end of "://", so it skips the
			// first char of the host.
			nameEndIndex = input.indexOf('/',nameStartIndex + 4);
		} else {
			nameEndIndex = input.indexOf('/');
		}

		if(nameEndIndex == -1){
			nameEndIndex = input.length();
		}
		domain = input.substring(0,nameEndIndex);
		action = input.substring(nameEndIndex);
		return Pair.create(domain, action);
	}

	public static void callBrowser(Context con, String url){
		Intent browserIntent;

		try {
			// URI_INTENT_SCHEME also accepts "intent:" URIs, whose extras and target are parsed
			// into the Intent.
			browserIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing the component and selector makes the Intent resolve only by implicit
			// matching on action, data and the browsable category, not to a class named inside the
			// URI.
			browserIntent.setComponent(null);
			browserIntent.setSelector(null);
			// NEW_TASK is needed when con is not an Activity; MULTIPLE_TASK lets each call open a
			// separate task.
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			con.startActivity(browserIntent);
		} catch (Exception e) {
			// Parse errors and a missing handler activity are only logged, so a failed open is
			// silent to the caller.
			LogUtil.log(e);
		}
	}

}
