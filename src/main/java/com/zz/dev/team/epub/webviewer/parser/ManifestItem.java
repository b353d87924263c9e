package com.zz.dev.team.epub.webviewer.parser;

/***
 * OPF manifest 의 item 한 개 (id, href, media-type)
 * href is relative to the folder of the OPF file, as the OPF writes it.
 */
public class ManifestItem {
    private final String id;
    private final String href;
    private final String mediaType;

    public ManifestItem(String id, String href, String mediaType) {
        this.id = id;
        this.href = href;
        this.mediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getMediaType() {
        return mediaType;
    }
}
