/*
 * A TextView that splits a long text into screen-sized pages and reports them to a
 * NovelViewActivity. setTextContents, or the first layout after setInitTextPaing(false), starts a
 * background thread that measures each line with the view's paint, wraps it to the width, and
 * groups lines into pages of height divided by line height. The pages are posted back to the UI
 * thread and added to textPages, and the handler passes the page count and target page to the
 * activity. If a search word was set before repaging, the target is the page near the previous
 * index that contains it.
 */
package com.elrotec.android.zzangnovel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NovelViewActivity;

import java.util.ArrayList;

public class MuTextView extends TextView{
	@SuppressWarnings("unused")
	private NovelViewActivity viewactivity;
	private static final String TAG = "[MuTextView]";
	private Thread pagingThread;

	public static final String DEFAULT_ENCODING = "utf-8";

	private int widthLimit;
	private int heightLimit;
	/**
	 * False makes the next onLayout repage with the new size; it is set back to true right after.
	 */
	private boolean isInitTextPaing = true;
	private String textSizeTransSearchWord = "";
	private int movePageIndex = 0;
	private int nowPageIndex = 0;
	private boolean isSearch = false;

	private StringBuilder textContents = new StringBuilder();
	public ArrayList<String> textPages = new ArrayList<String>();

	public MuTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MuTextView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// 텍스트 뷰 크기 확인
		setWidthLimit((right - left) - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight());
		setHeightLimit((bottom - top) - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop());

		if (!isInitTextPaing) {
			initTextPaging(getWidthLimit(), getHeightLimit());
			isInitTextPaing = true;
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * After a search hit, highlights the word in blue once. It then clears the search state and
	 * resets both page indices.
	 */
	public void setTextSizeTransColor(){
		// 검색어 색 변환 효과
		if(isSearch){
			SpannableStringBuilder startSpan = StringUtils.onChangeTextColor(getText().toString(), getTextSizeTransSearchWord(), Color.parseColor("#0000FF"));
			if(startSpan != null){
				setText(startSpan);
			}
			isSearch = false;
		}

		if(textSizeTransSearchWord.length() > 0){
			getViewactivity().deleteBookInherit();
			nowPageIndex = 0;
			movePageIndex = 0;
			textSizeTransSearchWord = "";
		}
	}

	public int getWidthLimit() {
		return widthLimit;
	}

	public void setWidthLimit(int widthLimit) {
		this.widthLimit = widthLimit;
	}

	public int getHeightLimit() {
		return heightLimit;
	}

	public void setHeightLimit(int heightLimit) {
		this.heightLimit = heightLimit;
	}

	public boolean isInitTextPaing() {
		return isInitTextPaing;
	}

	public void setInitTextPaing(boolean isInitTextPaing) {
		this.isInitTextPaing = isInitTextPaing;
	}

	// 텍스트 페이징
	private void initTextPaging(final int widthLimit, final int heightLimit) {
		// The old pages are cleared on the calling thread; a stale thread's result is dropped by
		// the pagingThread check below.
		textPages.clear(); // 기존 페이지 제거
	
		pagingThread = new Thread(new Runnable(){
			public void run() {
				TextPaint textPaint = getPaint();
				int lineHeight = getLineHeight();
				// Integer division: a height of 1000 with a line height of 48 gives 20 lines per
				// page. A result of 0 never matches the counter, which starts at 1, so all text
				// lands on one page.
				int maxLineCountPerPage = heightLimit / lineHeight; // 한페이지에 들어갈 줄수
				String temp = textContents.toString();
				final ArrayList<String> pages = new ArrayList<String>();

				StringBuffer inputTextBuffer = new StringBuffer();
				// A blank line gives length 0, so the do-while still runs once and keeps it as an
				// empty page line.
				String[] lines = temp.split("\\n");
				int linesPerFile = 1;
				for (String line : lines) {
					int totalCharCnt = line.length(); // 한 줄의 전체 글자수 
					int offset = 0;

					do {
						int count = textPaint.breakText(line.substring(offset, line.length()), true, widthLimit, null); // 줄에 들어갈 글자 체크
						// Forcing one character when none fits keeps a glyph wider than the limit
						// from looping forever.
						if (count == 0 && offset < totalCharCnt) count = 1;

						inputTextBuffer.append(line.substring(offset, offset + count));
						inputTextBuffer.append("\n");
						if (isMaxLineCountPerPage(maxLineCountPerPage, linesPerFile)) {
							pages.add(inputTextBuffer.toString());
							inputTextBuffer.delete(0, inputTextBuffer.length());
							linesPerFile = 1;
						} else {
							linesPerFile++;
						}
						offset = offset + count;
					} while (offset < totalCharCnt);
				}
				// If the text ended exactly on a page boundary, this adds an empty trailing page.
				pages.add(inputTextBuffer.toString()); // 마지막 페이지 처리
				inputTextBuffer.delete(0, inputTextBuffer.length());
				
				final Thread self = Thread.currentThread();
				initTextPagingHandler.post(new Runnable(){
					public void run() {
						// A newer initTextPaging has replaced pagingThread, so this result is
						// stale and dropped.
						if (pagingThread != self) return;
						textPages.addAll(pages);
						if(textSizeTransSearchWord.length() > 0){
							setTextSizeTransPage();
						}else{
							Message msg = initTextPagingHandler.obtainMessage();
							initTextPagingHandler.sendMessage(msg);
						}
					}
				});
			}
		});
		pagingThread.start();
	}

	public NovelViewActivity getViewactivity() {
		return viewactivity;
	}

	public void setViewactivity(NovelViewActivity viewactivity) {
		this.viewactivity = viewactivity;
	}
	
	public String getTextSizeTransSearchWord() {
		return textSizeTransSearchWord;
	}

	public void setTextSizeTransSearchWord(String textSizeTransSearchWord, int nowPageIndex) {
		this.textSizeTransSearchWord = textSizeTransSearchWord;
		this.nowPageIndex = nowPageIndex;
	}
	
	private void setTextSizeTransPage(){
		// 현재 페이지 앞뒤 150페이지 범위에서 검색
		int startIndex = 0;
		int endIndex = 0;
		
		// The search window is 150 pages on each side. For example, page 200 of 300 gives a window
		// of 50 to 300, and the loops also stop at the list size.
		if(nowPageIndex-150 < 0) {
			startIndex = 0;
		} else {
			startIndex = nowPageIndex-150;
		}
		
		if(nowPageIndex+150 > textPages.size()) {
			endIndex = textPages.size();
		} else {
			endIndex = nowPageIndex+150;
		}
		
		int movePageIndex = -1;
		
		// 1라인 단어 검색
		for(int i = startIndex; i<=endIndex && i < textPages.size(); i++){
			if(textPages.get(i).toString().replace("\n", "").contains(textSizeTransSearchWord)){
				isSearch = true;
				movePageIndex = i;
				break;
			}
		}
		
		// 2라인 단어 검색 (페이지의 끝줄에서 다음줄에 검색어가 다 들어가지 못할때 처리)
		if(movePageIndex == -1){
			// Joins pages i and i+1 to find a word split across a page boundary. The check i <
			// endIndex-1 keeps i+1 within the list.
			for(int i = startIndex; i<=endIndex; i++){
				if(i < endIndex-1 && (textPages.get(i).toString().replace("\n", "")+textPages.get(i+1).toString().replace("\n", "")).contains(textSizeTransSearchWord)){
					isSearch = true;
					movePageIndex = i;
					break;
				}
			}
		}
		
		// With no hit, paging goes to the first page without highlighting.
		if(movePageIndex == -1){
			movePageIndex = 0;
			isSearch = false;
		}
		this.movePageIndex = movePageIndex;
		Message msg = initTextPagingHandler.obtainMessage();
		initTextPagingHandler.sendMessage(msg);
	}
	
	
	/**
	 * Created with no looper argument, so it runs on the thread that built the view; it reports
	 * only when pages exist and an activity is set.
	 */
	Handler initTextPagingHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (textPages.size() > 0 && getViewactivity() != null) {
				getViewactivity().setTotalPage(movePageIndex, textPages.size());
				getViewactivity().setValueSetting();
				getViewactivity().textSizeLodingDialog(false);
			}
		};
	};

	public String getTextContents() {
		return textContents.toString();
	}

	public void setTextContents(StringBuilder textContents) {
		this.textContents = textContents;
		// Paging runs at once with the stored limits, which stay 0 until the first layout.
		initTextPaging(getWidthLimit(), getHeightLimit());
	}

	// 한 페이지에 들어가는 줄이 오버되는지 테스트
	private boolean isMaxLineCountPerPage(int lineCountLimit, int lineCount) {
		// Equality, not >=, because the caller resets the counter to 1 after each full page.
		return (lineCount == lineCountLimit);
	}
}
