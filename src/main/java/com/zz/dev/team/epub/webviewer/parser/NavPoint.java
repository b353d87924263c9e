package com.zz.dev.team.epub.webviewer.parser;

import java.io.Serializable;

/***
 * 목차 항목 한 개 (NCX navPoint, or an entry of the EPUB 3 nav document)
 * It travels to the index screen inside an Intent, so it is Serializable.
 */
public class NavPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Target chapter relative to the OPF folder, without its #fragment, so it compares with a manifest href. */
    private final String content;
    private final String navLabel;

    public NavPoint(String content, String navLabel) {
        this.content = content;
        this.navLabel = navLabel;
    }

    public String getContent() {
        return content;
    }

    public String getNavLabel() {
        return navLabel;
    }
}
