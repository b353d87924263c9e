/*
 * Carries one content item's catalog data as a Serializable bean: identifiers, title, thumbnails,
 * premium flag, free volume count, genre, writer, intro, type and recommendation tags, completion
 * flag, grade, library id, statistics menu type and a long value for the zzim state. Every member
 * is a plain field with a getter and setter, so the class applies no rules of its own. Callers
 * compare grade with ADULT_COMIC_GRADE and completedYn with COMPLETED_Y themselves.
 */
package com.elrotec.android.zzangnovel.object.data;

import java.io.Serializable;

/**
 * 콘텐츠 정보 객체
 * 
 */
public class ComicData implements Serializable {

    /**
     * Serializable
     */
    private static final long serialVersionUID = 1L;

    public static final String COMIC_DATA = "COMIC_DATA";

    /**
     * 성인인증 필요 연령
     */
    public static final int ADULT_COMIC_GRADE = 18;

    /**
     * 완료여부
     */
    public static final String COMPLETED_Y = "Y";

    /**
     * 콘텐츠 고유번호
     */
    private int comicId = -1;

    /**
     * 콘텐츠 제목
     */
    private String comicTitle = "";

    /**
     * 이미지 썸네일 URL
     */
    private String thumbImageUrl = "";

    /**
     * 상세페이지 썸네일 URL
     */
    private String detailThumbnailUrl = "";

    /**
     * 프리미엄 여부
     */
    private boolean isPremium = false;

    /**
     * 무료편수
     */
    private int freeVolumeCount = -1;

    /**
     * 장르
     */
    private String genre = "";

    /**
     * 작가
     */
    private String writer = "";

    /**
     * 콘텐츠소개
     */
    private String comicIntro = "";

    /**
     * 콘텐츠 타입
     */
    private String comicType;

    /**
     * 추천 타입
     */
    private String recommendType;

    /**
     * 선택 확인 여부
     */
    private boolean isClearCheck = false;

    /**
     * 완료여부 Y/N
     */
    private String completedYn = "N";

    /**
     * 콘텐츠 등급
     */
    private int grade = -1;

    /**
     * 내서재 ID
     */
    private int myLibraryId = -1;

    /**
     * 통계 메뉴 타입
     */
    private String statisticalMenuType = "";

    /**
     * 찜 데이터 값
     */
    private long validZzimData = -1;

    /**
     * Leaves every field at its declared default. Numeric ids and counts (comicId,
     * freeVolumeCount, grade, myLibraryId, validZzimData) start at -1, and -1 is the value to test
     * for "never set". Most strings start as "", but comicType and recommendType start as null and
     * completedYn starts as "N".
     */
    public ComicData() {

    }

    /**
     * Builds a multi-line debug dump; null comicType or recommendType print as "null", and
     * validZzimData is not included.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("comicId : ").append(comicId).append(",\n");
        buffer.append(" - comicTitle : ").append(comicTitle).append(",\n");
        buffer.append(" - genre : ").append(genre).append(",\n");
        buffer.append(" - comicType : ").append(comicType).append(",\n");
        buffer.append(" - writer : ").append(writer).append(",\n");
        buffer.append(" - comicIntro : ").append(comicIntro).append(",\n");
        buffer.append(" - isPremium : ").append(isPremium).append(",\n");
        buffer.append(" - freeVolumeCount : ").append(freeVolumeCount).append(",\n");
        buffer.append(" - thumbImageUrl : ").append(thumbImageUrl).append(",\n");
        buffer.append(" - detailThumbnailUrl : ").append(detailThumbnailUrl).append(",\n");
        buffer.append(" - completedYn : ").append(completedYn).append(",\n");
        buffer.append(" - recommendType : ").append(recommendType).append(",\n");
        buffer.append(" - isClearCheck : ").append(isClearCheck).append("\n");
        buffer.append(" - grade : ").append(grade).append("\n");
        buffer.append(" - myLibraryId : ").append(myLibraryId).append("\n");
        buffer.append(" - statisticalMenuType : ").append(statisticalMenuType).append(";\n");
        return buffer.toString();
    }

    /**
     * Returns -1 until setComicId is called, so -1 reads as "no id assigned".
     */
    public int getComicId() {
        return comicId;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public String getComicTitle() {
        return comicTitle;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getComicIntro() {
        return comicIntro;
    }

    public void setComicIntro(String comicIntro) {
        this.comicIntro = comicIntro;
    }

    /**
     * Returns the writer field; the getter and setter use the comicWriter name but read and write
     * the same value.
     */
    public String getComicWriter() {
        return writer;
    }

    public void setComicWriter(String comicWriter) {
        this.writer = comicWriter;
    }

    /**
     * Returns the premium flag, which starts false and changes only through setPremium.
     */
    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Returns -1 when no count was set, which is different from an item that has zero free
     * volumes.
     */
    public int getFreeVolumeCount() {
        return freeVolumeCount;
    }

    public void setFreeVolumeCount(int freeVolumeCount) {
        this.freeVolumeCount = freeVolumeCount;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getDetailThumbnailUrl() {
        return detailThumbnailUrl;
    }

    public void setDetailThumbnailUrl(String detailThumbnailUrl) {
        this.detailThumbnailUrl = detailThumbnailUrl;
    }

    public boolean isClearCheck() {
        return isClearCheck;
    }

    /**
     * The parameter is named isZzimCheck, but it sets the isClearCheck flag that isClearCheck()
     * returns.
     */
    public void setClearCheck(boolean isZzimCheck) {
        this.isClearCheck = isZzimCheck;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getComicType() {
        return comicType;
    }

    public void setComicType(String comicType) {
        this.comicType = comicType;
    }

    /**
     * Holds "N" by default; callers test completion by comparing with COMPLETED_Y, and no other
     * value is checked.
     */
    public String getCompletedYn() {
        return completedYn;
    }

    public void setCompletedYn(String completedYn) {
        this.completedYn = completedYn;
    }

    /**
     * Returns -1 when unset; a value of 18 or more meets ADULT_COMIC_GRADE only when a caller
     * compares the two.
     */
    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getMyLibraryId() {
        return myLibraryId;
    }

    public void setMyLibraryId(int myLibraryId) {
        this.myLibraryId = myLibraryId;
    }

    public String getStatisticalMenuType() {
        return statisticalMenuType;
    }

    public void setStatisticalMenuType(String statisticalMenuType) {
        this.statisticalMenuType = statisticalMenuType;
    }

    /**
     * A long that starts at -1; the class only stores and returns it and never reads it itself.
     */
    public long getValidZzimData() {
        return validZzimData;
    }

    public void setValidZzimData(long validZzimData) {
        this.validZzimData = validZzimData;
    }
}
