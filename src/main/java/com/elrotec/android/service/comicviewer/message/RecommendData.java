/*
 * One recommended content item, built from a local MyLibraryData entry or from one JSON object of
 * a recommend list. Every value is kept as a string except the recommend flag. The MyLibraryData
 * path turns the entry's numeric type into TOON or NOVEL and picks the matching index, while the
 * JSON path reads fixed keys. The no-argument constructor leaves every field null and the flag
 * false, to be filled through setters. RecommendMessage builds its list with the JSON constructor.
 */
package com.elrotec.android.service.comicviewer.message;

import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendData implements Serializable {

	private static final long	serialVersionUID	= 1L;
	
	private String cont_gubun;
	private String cont_idx;
	private String volume_idx;
	private String genre_idx;
	private String title;
	private String icon_title;
	private String writer;
	private String url;
	private String free_count;
	private String cont_type;
	private String adult_type;
	private String rental;
	private String img_url;
	private String epub_yn;
	private String taster_page;

	/**
	 * Not read from JSON; only the MyLibraryData constructor or setRecommend change it.
	 */
	private boolean isRecommend = false;

	public RecommendData(MyLibraryData data)
	{
		// Null input is logged rather than thrown, and the object is left with null fields and
		// isRecommend false.
		if(data == null)
		{
			LogUtil.log("RecommendData::MyLibraryData is null");
			return;
		}
		// Type 0 gives TOON; any other type value gives NOVEL.
		setCont_gubun(data.getType() == 0 ? "TOON" : "NOVEL");
		// The index comes from getTidx for type 0 and from getCidx otherwise, turned to text by
		// concatenating with an empty string. For example, type 0 with tidx 12 gives "12".
		setCont_idx(""+(data.getType()==0 ? data.getTidx() : data.getCidx()));
		setVolume_idx(""+data.getVidx());
		setGenre_idx(""+data.getGidx());
		setTitle(data.getTitle());
		setImg_url(data.getThumbnailUrl());
		setWriter(data.getWriterDoc());
		// free_count takes the count of contents saved in the DB, as text.
		setFree_count(""+data.getTotalCountDBSaveContents());
		setRecommend(data.getRecommend());
		setCont_type(data.getCont_type());
		setUrl(data.getUrl());
		setAdult_type(data.getAdultYN());
		setIcon_title(data.getIcon_title());
		setRental(data.getRental());
		set_epub_yn(data.get_epub_yn());
		set_taster_page(String.valueOf(data.getTasterPage()));
	}
	
	public RecommendData(JSONObject jObject) {
		super();
		// Keys are read in order inside one try. getString throws on a missing key, and the catch
		// then stops reading, so fields before that key are set and the rest stay null.
		try {
			cont_gubun = jObject.getString("cont_gubun");
			cont_idx = jObject.getString("cont_idx");
			volume_idx = jObject.getString("volume_idx");
			genre_idx = jObject.getString("genre_idx");
			title = jObject.getString("title");
			icon_title = jObject.getString("icon_title");
			writer = jObject.getString("writer");
			url = jObject.getString("url");
			free_count = jObject.getString("free_count");
			cont_type = jObject.getString("cont_type");
			adult_type = jObject.getString("adult_type");
			rental = jObject.getString("rental");
			img_url = jObject.getString("img_url");
			// epub_yn and taster_page are optional: JSONObject.isNull is true for a missing key or
			// a JSON null, and both cases store "" instead of throwing.
			epub_yn = jObject.isNull("epub_yn")?"":jObject.getString("epub_yn");
			taster_page = jObject.isNull("taster_page")?"":jObject.getString("taster_page");


		} catch (Exception e) {
			// The error is only printed, so the constructor never throws and callers get a partly
			// filled object.
			e.printStackTrace();
		}
	}

	public RecommendData() {

	}

	public String getCont_gubun() {
		return cont_gubun;
	}
	public void setCont_gubun(String cont_gubun) {
		this.cont_gubun = cont_gubun;
	}
	public String getCont_idx() {
		return cont_idx;
	}
	public void setCont_idx(String cont_idx) {
		this.cont_idx = cont_idx;
	}
	public String getVolume_idx() {
		return volume_idx;
	}
	public void setVolume_idx(String volume_idx) {
		this.volume_idx = volume_idx;
	}
	public String getGenre_idx() {
		return genre_idx;
	}
	public void setGenre_idx(String genre_idx) {
		this.genre_idx = genre_idx;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIcon_title() {
		return icon_title;
	}
	public void setIcon_title(String icon_title) {
		this.icon_title = icon_title;
	}
	public String getWriter() {
		return writer;
	}
	public void setWriter(String writer) {
		this.writer = writer;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFree_count() {
		return free_count;
	}
	public void setFree_count(String free_count) {
		this.free_count = free_count;
	}
	public String getCont_type() {
		return cont_type;
	}
	public void setCont_type(String cont_type) {
		this.cont_type = cont_type;
	}
	public String getAdult_type() {
		return adult_type;
	}
	public void setAdult_type(String adult_type) {
		this.adult_type = adult_type;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String get_epub_yn() {
		return epub_yn;
	}
	public void set_epub_yn(String epub_yn) {
		this.epub_yn = epub_yn;
	}
	public String get_taster_page() {
		return taster_page;
	}
	public void set_taster_page(String taster_page) {
		this.taster_page = taster_page;
	}

	public boolean getRecommend()
	{
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend)
	{
		this.isRecommend = isRecommend;
	}

	/**
	 * Prints one field per line, with a leading newline; isRecommend is not included.
	 */
	@Override
	public String toString() {
		return "\ncont_gubun = " + cont_gubun + "\ncont_idx = " + cont_idx + "\nvolume_idx = " + volume_idx + "\ngenre_idx = " + genre_idx + "\ntitle = " + title + "\nicon_title = " + icon_title + "\nwriter = " + writer+
				"\nurl = " + url + "\nfree_count = " + free_count + "\ncont_type = " + cont_type + "\nadult_type = " + adult_type+ "\nrental = " + rental+
				"\nimg_url = " + img_url + "\nepub_yn = " + epub_yn + "\ntaster_page = " + taster_page;
	}
}
