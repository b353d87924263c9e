/*
 * Carries one library item between the viewer, server responses and download handling as a flat
 * serializable bean. Most fields are set and read through paired accessors with no checks. The
 * second constructor fills only a subset of fields from a RecommendData, mapping its content
 * category to the numeric type and converting its index values with Integer.valueOf. Fields it
 * does not copy keep their Java defaults or the initial values given here, such as downloadCount
 * 2. toString dumps most fields one per line for logging.
 */
package com.elrotec.android.service.comicviewer.object.data;

import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.util.LogUtil;

import java.io.Serializable;

/**
 * 
 * 뷰어에서 로컬 데이터 불러올때, 서버에서 컨텐츠 받아올때 사용하는 데이터
 * 다운로드에 관한 데이터도 포함 
 *
 */
public class MyLibraryData implements Serializable{
	private int dbid;
	/**
	 * Is 0 or 1 when built from a RecommendData (see that constructor); any other int can be set
	 * through setType.
	 */
	private int type;
	private int tidx;
	private int cidx;
	private int vidx;
	private int gidx;
	/**
	 * volumeNum is a String while vidx is an int; the RecommendData constructor fills only vidx,
	 * leaving volumeNum null.
	 */
	private String volumeNum;
	private String title;
	private String titleSub;
	private String defaultUrl;
	
	private int agencyCompanyIdx;
	private int licenseCompanyIdx;
	
	/**
	 * startCut and endCut are independent ints; nothing in this class keeps startCut at or below
	 * endCut.
	 */
	private int startCut;
	private int endCut;
	private String writerDoc;
	private String writerImg;
	private int tasterPage;
	private String viewerType;
	
	/**
	 * The befor and after groups each pair an index with free, price and buy values held as
	 * Strings. The RecommendData constructor fills none of them, and nothing here parses them, so
	 * prices stay text.
	 */
	private int beforVolumeIdx;
	private String beforFreeYn;
	private String beforPrice;
	private String beforBuyYn;

	private int afterVolumeIdx;
	private String afterFreeYn;
	private String afterPrice;
	private String afterBuyYn;
	
	/**
	 * Starts at 2, not 0, in both constructors, because the field initializer runs before either
	 * constructor body; a null RecommendData still leaves it at 2.
	 */
	private int downloadCount = 2;
	/**
	 * The three download dates are plain Strings with no enforced format or ordering between them.
	 */
	private String downloadRegDate;
	private String downloadAppDate;
	private String downloadEndDate;
	private String fileFormat;
	private String monthlyYn;
	
	private String genreName;
	private String subGenreName;
	private String fileName;
	private String agencyName;
	private String adultYN;
	private String viewData;
	private String thumbnailUrl;
	private String magazineYn;
	private String cont_type;
	private String icon_title;
	private String rental;
	private String url;

	private String epub_yn;
	/**
	 * Starts as an empty string rather than null, so toString prints nothing after its label until
	 * setVolume_img is called.
	 */
	private String volume_img = ""; 	//권이미지
	
	
	//Extra data
	private int seq = 0;
	/**
	 * Both constructors leave it false; only setDelChecked changes it.
	 */
	private boolean delChecked = false;
	/**
	 * The RecommendData constructor fills this from getFree_count, so for recommended items it
	 * carries that count despite its name.
	 */
	private int totalCountDBSaveContents = 0;
	/**
	 * Read through getRecommend rather than an is-prefixed getter; neither constructor sets it, so
	 * callers must call setRecommend(true) themselves.
	 */
	private boolean isRecommend = false;

	//데이터 용량
	private long dirSize;
	/**
	 * strDirSize is not computed from dirSize anywhere in this class; callers must set both to
	 * keep them consistent.
	 */
	private String strDirSize;

	/**
	 * Leaves every field at its default or initial value, the same state a null RecommendData
	 * produces.
	 */
	public MyLibraryData(){

	}

	/**
	 * Copies a recommendation into a library entry; fields it does not touch keep their initial
	 * values.
	 */
	public MyLibraryData(RecommendData rd){
		// On null the constructor logs and returns early, leaving type at 0, the same value a TOON
		// recommendation gets, so type alone cannot tell the two apart.
		if(rd == null) {
			LogUtil.log("MyLibraryData::RecommendData is null");
			return;
		}

		// Only the exact, case-sensitive string TOON gives type 0; any other value, such as toon,
		// gives 1.
		if(rd.getCont_gubun().equals("TOON")) {
			this.setType(0);
		}else{
			this.setType(1);
		}

		// tidx and cidx both take getCont_idx, so right after this constructor they are equal; for
		// example, a value of 123 sets both to 123.
		this.setTidx(Integer.valueOf(rd.getCont_idx()));
		this.setCidx(Integer.valueOf(rd.getCont_idx()));
		// Integer.valueOf boxes or parses each value before it is unboxed into the int setter; for
		// text input, anything non-numeric throws NumberFormatException and the constructor does
		// not complete.
		this.setVidx(Integer.valueOf(rd.getVolume_idx()));
		this.setGidx(Integer.valueOf(rd.getGenre_idx()));
		this.setTitle(rd.getTitle());
		this.setThumbnailUrl(rd.getImg_url());
		// Source and target names differ in several copies: getWriter goes to writerDoc,
		// getImg_url to thumbnailUrl above, and getAdult_type to adultYN below.
		this.setWriterDoc(rd.getWriter());
		this.setUrl(rd.getUrl());
		// getFree_count lands in totalCountDBSaveContents, not in a field named for a free count.
		this.setTotalCountDBSaveContents(Integer.valueOf(rd.getFree_count()));
		this.setCont_type(rd.getCont_type());
		this.setAdultYN(rd.getAdult_type());
		this.setIcon_title(rd.getIcon_title());
		this.setRental(rd.getRental());
		// epub_yn uses the underscore accessors set_epub_yn and get_epub_yn, unlike the camel-case
		// setters around it.
		this.set_epub_yn(rd.get_epub_yn());
	}

	
	public int getDbid() {
		return dbid;
	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCidx() {
		return cidx;
	}

	public void setCidx(int cidx) {
		this.cidx = cidx;
	}

	public int getVidx() {
		return vidx;
	}

	public void setVidx(int vidx) {
		this.vidx = vidx;
	}

	public String getVolumeNum() {
		return volumeNum;
	}

	public void setVolumeNum(String volumeNum) {
		this.volumeNum = volumeNum;
	}

	public int getGidx() {
		return gidx;
	}

	public void setGidx(int gidx) {
		this.gidx = gidx;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleSub() {
		return titleSub;
	}

	public void setTitleSub(String titleSub) {
		this.titleSub = titleSub;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public int getAgencyCompanyIdx() {
		return agencyCompanyIdx;
	}

	public void setAgencyCompanyIdx(int agencyCompanyIdx) {
		this.agencyCompanyIdx = agencyCompanyIdx;
	}

	public int getLicenseCompanyIdx() {
		return licenseCompanyIdx;
	}

	public void setLicenseCompanyIdx(int licenseCompanyIdx) {
		this.licenseCompanyIdx = licenseCompanyIdx;
	}

	public int getStartCut() {
		return startCut;
	}

	public void setStartCut(int startCut) {
		this.startCut = startCut;
	}

	public int getEndCut() {
		return endCut;
	}

	public void setEndCut(int endCut) {
		this.endCut = endCut;
	}

	public String getWriterDoc() {
		return writerDoc;
	}

	public void setWriterDoc(String writerDoc) {
		this.writerDoc = writerDoc;
	}

	public String getWriterImg() {
		return writerImg;
	}

	public void setWriterImg(String writerImg) {
		this.writerImg = writerImg;
	}

	public int getTasterPage() {
		return tasterPage;
	}

	public void setTasterPage(int tasterPage) {
		this.tasterPage = tasterPage;
	}

	public String getViewerType() {
		return viewerType;
	}

	public void setViewerType(String viewerType) {
		this.viewerType = viewerType;
	}

	public int getBeforVolumeIdx() {
		return beforVolumeIdx;
	}

	public void setBeforVolumeIdx(int beforVolumeIdx) {
		this.beforVolumeIdx = beforVolumeIdx;
	}

	public String getBeforFreeYn() {
		return beforFreeYn;
	}

	public void setBeforFreeYn(String beforFreeYn) {
		this.beforFreeYn = beforFreeYn;
	}

	public String getBeforPrice() {
		return beforPrice;
	}

	public void setBeforPrice(String beforPrice) {
		this.beforPrice = beforPrice;
	}

	public int getAfterVolumeIdx() {
		return afterVolumeIdx;
	}

	public void setAfterVolumeIdx(int afterVolumeIdx) {
		this.afterVolumeIdx = afterVolumeIdx;
	}

	public String getAfterFreeYn() {
		return afterFreeYn;
	}

	public void setAfterFreeYn(String afterFreeYn) {
		this.afterFreeYn = afterFreeYn;
	}

	public String getAfterPrice() {
		return afterPrice;
	}

	public void setAfterPrice(String afterPrice) {
		this.afterPrice = afterPrice;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getDownloadRegDate() {
		return downloadRegDate;
	}

	public void setDownloadRegDate(String downloadRegDate) {
		this.downloadRegDate = downloadRegDate;
	}

	public String getDownloadAppDate() {
		return downloadAppDate;
	}

	public void setDownloadAppDate(String downloadAppDate) {
		this.downloadAppDate = downloadAppDate;
	}

	public String getDownloadEndDate() {
		return downloadEndDate;
	}

	public void setDownloadEndDate(String downloadEndDate) {
		this.downloadEndDate = downloadEndDate;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public String getGenreName() {
		return genreName;
	}

	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}

	public String getSubGenreName() {
		return subGenreName;
	}

	public void setSubGenreName(String subGenreName) {
		this.subGenreName = subGenreName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getAdultYN() {
		return adultYN;
	}

	public void setAdultYN(String adultYN) {
		this.adultYN = adultYN;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public boolean isDelChecked() {
		return delChecked;
	}

	public void setDelChecked(boolean delChecked) {
		this.delChecked = delChecked;
	}

	public String getBeforBuyYn() {
		return beforBuyYn;
	}

	public void setBeforBuyYn(String beforBuyYn) {
		this.beforBuyYn = beforBuyYn;
	}

	public String getAfterBuyYn() {
		return afterBuyYn;
	}

	public void setAfterBuyYn(String afterBuyYn) {
		this.afterBuyYn = afterBuyYn;
	}

	public String getMonthlyYn() {
		return monthlyYn;
	}

	public void setMonthlyYn(String monthlyYn) {
		this.monthlyYn = monthlyYn;
	}

	public int getTidx() {
		return tidx;
	}

	public void setTidx(int tidx) {
		this.tidx = tidx;
	}

	public String getViewData() {
		return viewData;
	}

	public void setViewData(String viewData) {
		this.viewData = viewData;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getTotalCountDBSaveContents() {
		return totalCountDBSaveContents;
	}

	public void setTotalCountDBSaveContents(int totalCountDBSaveContents) {
		this.totalCountDBSaveContents = totalCountDBSaveContents;
	}

	public String getMagazineYn() {
		return magazineYn;
	}

	public void setMagazineYn(String magazineYn) {
		this.magazineYn = magazineYn;
	}

	public boolean getRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean recommend) {
		isRecommend = recommend;
	}

	public String getCont_type() {
		return cont_type;
	}

	public void setCont_type(String cont_type) {
		this.cont_type = cont_type;
	}

	public String getIcon_title() {
		return icon_title;
	}

	public void setIcon_title(String icon_title) {
		this.icon_title = icon_title;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String get_epub_yn() {
		return epub_yn;
	}

	public void set_epub_yn(String _epub_yn) {
		this.epub_yn = _epub_yn;
	}

	public long getDirSize() {
		return dirSize;
	}

	public void setDirSize(long dirSize) {
		this.dirSize = dirSize;
	}

	public String getStrDirSize() {
		return strDirSize;
	}

	public void setStrDirSize(String strDirSize) {
		this.strDirSize = strDirSize;
	}

	public String getVolume_img() {
		return volume_img;
	}

	public void setVolume_img(String volume_img) {
		this.volume_img = volume_img;
	}

	@Override
	public String toString() {
		// Prints one field per line for logging, starting with a newline. cont_type, icon_title,
		// rental, url, isRecommend, dirSize and strDirSize are left out, so values copied from a
		// RecommendData into those fields do not appear.
		return "\ndbid = " + dbid + "\n" + "type = " + type + "\n" + "tidx = " + tidx + "\n" + "cidx = " + cidx + "\n" + "vidx = " + vidx
				+ "\n" + "gidx = " + gidx + "\n" + "volumeNum = " + volumeNum + "\n" + "title = " + title + "\n" + "titleSub = " + titleSub + "\n"
				+ "defaultUrl = " + defaultUrl + "\n" + "agencyCompanyIdx = " + agencyCompanyIdx + "\n" + "licenseCompanyIdx = "
				+ licenseCompanyIdx + "\n" + "startCut = " + startCut + "\n" + "endCut = " + endCut + "\n" + "fileFormat = " + fileFormat + "\n"
				+ "writerDoc = " + writerDoc + "\n" + "writerImg = " + writerImg + "\n" + "tasterPage = " + tasterPage + "\n" + "viewerType = "
				+ viewerType + "\n" + "beforVolumeIdx = " + beforVolumeIdx + "\n" + "beforFreeYn = " + beforFreeYn + "\n" + "beforPrice = "
				+ beforPrice + "\n" + "beforBuyYn = " + beforBuyYn + "\n" + "afterVolumeIdx = " + afterVolumeIdx + "\n" + "afterFreeYn = "
				+ afterFreeYn + "\n" + "afterPrice = " + afterPrice + "\n" + "afterBuyYn = " + afterBuyYn + "\n" + "downloadCount = "
				+ downloadCount + "\n" + "downloadRegDate = " + downloadRegDate + "\n" + "downloadAppDate = " + downloadAppDate + "\n"
				+ "downloadEndDate = " + downloadEndDate + "\n" + "monthlyYn = " + monthlyYn + "\n" + "genreName = " + genreName + "\n"
				+ "subGenreName = " + subGenreName + "\n" + "fileName = " + fileName + "\n" + "agencyName = " + agencyName + "\n" + "adultYN = "
				+ adultYN + "\n" + "viewData = " + viewData + "\n" + "thumbnailUrl = " + thumbnailUrl + "\n" + "magazineYn = " + magazineYn
				+ "\n" + "seq = " + seq + "\n" + "delChecked = " + delChecked + "\n"
				+ "totalCountDBSaveContents = " + totalCountDBSaveContents + "\n"+"epub_yn = "+epub_yn + "\n"+"volume_img = "+volume_img;
	}
}
