package com.zz.dev.team.epub.webviewer.parser;

import android.net.Uri;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/***
 * EPUB 파일(zip) 한 권
 * container.xml → OPF → manifest 와 spine(읽는 순서), NCX navMap (없으면 EPUB 3 nav 문서) 로 목차를 만든다.
 *
 * Chapters are addressed by Uris under RESOURCE_BASE_URL followed by the manifest href, so a href
 * kept in a bookmark gives the same Uri in any book (see resourceName2Url). The web view serves
 * those Uris from the zip with fetch.
 */
public class Book {

    /** Host Android reserves for content a WebView serves itself; nothing is fetched from it. */
    private static final String RESOURCE_BASE_URL = "https://appassets.androidplatform.net/epub/";

    private static final String NCX_MEDIA_TYPE = "application/x-dtbncx+xml";
    private static final String OPS_NAMESPACE = "http://www.idpf.org/2007/ops";

    private final String mFileName;

    /** Folder of the OPF inside the zip, "" or ending with "/". Manifest hrefs are relative to it. */
    private String mOpfFolder = "";

    private final ArrayList<ManifestItem> mManifest = new ArrayList<ManifestItem>();
    private final ArrayList<ManifestItem> mSpine = new ArrayList<ManifestItem>();
    private final ArrayList<NavPoint> mNavPoints = new ArrayList<NavPoint>();

    /**
     * @param fileName path of the downloaded EPUB file
     * @throws IllegalArgumentException when the file is no readable EPUB
     */
    public Book(String fileName) {
        mFileName = fileName;

        ZipFile zip = null;
        try {
            zip = new ZipFile(fileName);

            Document container = parse(zip, "META-INF/container.xml");
            String opfPath = ((Element) container.getElementsByTagNameNS("*", "rootfile").item(0)).getAttribute("full-path");
            mOpfFolder = folderOf(opfPath);

            Document opf = parse(zip, opfPath);
            HashMap<String, ManifestItem> itemsById = new HashMap<String, ManifestItem>();
            ManifestItem navDocument = null;
            NodeList items = opf.getElementsByTagNameNS("*", "item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                ManifestItem manifestItem = new ManifestItem(item.getAttribute("id"),
                        item.getAttribute("href"), item.getAttribute("media-type"));
                mManifest.add(manifestItem);
                itemsById.put(manifestItem.getId(), manifestItem);
                if ((" " + item.getAttribute("properties") + " ").contains(" nav ")) {
                    navDocument = manifestItem;
                }
            }

            // 읽는 순서
            Element spine = (Element) opf.getElementsByTagNameNS("*", "spine").item(0);
            NodeList itemRefs = spine.getElementsByTagNameNS("*", "itemref");
            for (int i = 0; i < itemRefs.getLength(); i++) {
                ManifestItem item = itemsById.get(((Element) itemRefs.item(i)).getAttribute("idref"));
                if (item != null) {
                    mSpine.add(item);
                }
            }

            // 목차 : the spine names the NCX; an OPF without that attribute is searched by media type.
            ManifestItem ncx = itemsById.get(spine.getAttribute("toc"));
            if (ncx == null) {
                for (ManifestItem item : mManifest) {
                    if (NCX_MEDIA_TYPE.equals(item.getMediaType())) {
                        ncx = item;
                        break;
                    }
                }
            }

            if (ncx != null) {
                readNcx(zip, resolve(mOpfFolder, ncx.getHref()));
            } else if (navDocument != null) {
                readNavDocument(zip, resolve(mOpfFolder, navDocument.getHref()));
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            throw new IllegalArgumentException("EPUB cannot be read: " + fileName, e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // nothing more to read from it
                }
            }
        }
    }

    private void readNcx(ZipFile zip, String ncxPath) throws IOException, SAXException, ParserConfigurationException {
        String ncxFolder = folderOf(ncxPath);
        NodeList navPoints = parse(zip, ncxPath).getElementsByTagNameNS("*", "navPoint");
        // Document order flattens nested navPoints, parents before their children.
        for (int i = 0; i < navPoints.getLength(); i++) {
            Element navPoint = (Element) navPoints.item(i);
            // A navPoint's own navLabel and content come before its nested navPoints.
            Element label = (Element) navPoint.getElementsByTagNameNS("*", "navLabel").item(0);
            Element content = (Element) navPoint.getElementsByTagNameNS("*", "content").item(0);
            if (content == null) {
                continue;
            }
            mNavPoints.add(new NavPoint(chapterOf(ncxFolder, content.getAttribute("src")),
                    label == null ? "" : label.getTextContent().trim()));
        }
    }

    private void readNavDocument(ZipFile zip, String navPath) throws IOException, SAXException, ParserConfigurationException {
        String navFolder = folderOf(navPath);
        NodeList navs = parse(zip, navPath).getElementsByTagNameNS("*", "nav");
        if (navs.getLength() == 0) {
            return;
        }
        // The nav with epub:type="toc" is the table of contents; landmarks and page lists are not.
        Element toc = (Element) navs.item(0);
        for (int i = 0; i < navs.getLength(); i++) {
            Element nav = (Element) navs.item(i);
            if ((" " + nav.getAttributeNS(OPS_NAMESPACE, "type") + " ").contains(" toc ")) {
                toc = nav;
                break;
            }
        }
        NodeList links = toc.getElementsByTagNameNS("*", "a");
        for (int i = 0; i < links.getLength(); i++) {
            Element link = (Element) links.item(i);
            if (link.hasAttribute("href")) {
                mNavPoints.add(new NavPoint(chapterOf(navFolder, link.getAttribute("href")),
                        link.getTextContent().trim()));
            }
        }
    }

    /**
     * A link found in a file of the given folder, as a path relative to the OPF folder without its
     * fragment: the form a manifest href has.
     */
    private String chapterOf(String folder, String href) {
        int hash = href.indexOf('#');
        if (hash >= 0) {
            href = href.substring(0, hash);
        }
        String path = resolve(folder, href);
        return path.startsWith(mOpfFolder) ? path.substring(mOpfFolder.length()) : path;
    }

    private static String folderOf(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    /** Joins a relative href to a folder of the zip, resolving "." and "..". */
    private static String resolve(String folder, String href) {
        ArrayList<String> parts = new ArrayList<String>();
        for (String part : (folder + href).split("/")) {
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(part);
        }
        return path.toString();
    }

    private static Document parse(ZipFile zip, String entryName) throws IOException, SAXException, ParserConfigurationException {
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null) {
            throw new IOException("no entry " + entryName);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // NCX and XHTML files name DTDs on the web; none is fetched.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        InputStream in = zip.getInputStream(entry);
        try {
            return builder.parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * href (manifest href as kept in a bookmark, or a NavPoint's content) → the Uri the reading
     * list gives for that chapter.
     */
    public static Uri resourceName2Url(String resourceName) {
        return Uri.parse(RESOURCE_BASE_URL + resourceName);
    }

    /** Path of a Uri of this scheme relative to the OPF folder, decoded; null for any other Uri. */
    private static String resourcePath(Uri resourceUri) {
        String path = resourceUri.getPath();
        Uri base = Uri.parse(RESOURCE_BASE_URL);
        if (!base.getScheme().equals(resourceUri.getScheme()) || !base.getAuthority().equals(resourceUri.getAuthority())
                || path == null || !path.startsWith(base.getPath())) {
            return null;
        }
        return path.substring(base.getPath().length());
    }

    /** Index of the chapter in the reading list, -1 when it is not there. */
    private int indexOf(Uri resourceUri) {
        String path = resourcePath(resourceUri);
        for (int i = 0; path != null && i < mSpine.size(); i++) {
            if (path.equals(Uri.decode(mSpine.get(i).getHref()))) {
                return i;
            }
        }
        return -1;
    }

    public String getFileName() {
        return mFileName;
    }

    /** 읽는 순서의 첫 챕터, null when the spine is empty. */
    public Uri firstChapter() {
        return mSpine.isEmpty() ? null : resourceName2Url(mSpine.get(0).getHref());
    }

    /** The chapter after the given one; null after the last, which the viewer turns into the next volume. */
    public Uri nextResource(Uri resourceUri) {
        int index = indexOf(resourceUri);
        if (index < 0 || index + 1 >= mSpine.size()) {
            return null;
        }
        return resourceName2Url(mSpine.get(index + 1).getHref());
    }

    /** The chapter before the given one; null before the first, which the viewer turns into the previous volume. */
    public Uri previousResource(Uri resourceUri) {
        int index = indexOf(resourceUri);
        if (index <= 0) {
            return null;
        }
        return resourceName2Url(mSpine.get(index - 1).getHref());
    }

    /** The reading list (spine order) the viewer counts chapters with. */
    public ArrayList<ManifestItem> getOPFManifestData() {
        return mSpine;
    }

    /** 0-based position of the chapter in the reading list; 0 when it is not there, as getCurrentChapterIndex gives 1. */
    public int getIndexResource(Uri resourceUri) {
        int index = indexOf(resourceUri);
        return index < 0 ? 0 : index;
    }

    /** Label of the first table-of-contents entry that points at the chapter; "" for a chapter the table does not list. */
    public String getCurrentSubject(Uri resourceUri) {
        String path = resourcePath(resourceUri);
        for (NavPoint navPoint : mNavPoints) {
            if (path != null && path.equals(Uri.decode(navPoint.getContent()))) {
                return navPoint.getNavLabel();
            }
        }
        return "";
    }

    /** 목차 : NCX navPoints (or nav document links) in document order, nested ones flattened. */
    public ArrayList<NavPoint> getNCXIndexData() {
        return mNavPoints;
    }

    /** Manifest item a Uri of this book points at (a chapter, style sheet or image), null for any other Uri. */
    public ManifestItem getManifestItem(Uri resourceUri) {
        String path = resourcePath(resourceUri);
        for (ManifestItem item : mManifest) {
            if (path != null && path.equals(Uri.decode(item.getHref()))) {
                return item;
            }
        }
        return null;
    }

    /** The bytes of a manifest item, read from the zip. */
    public InputStream fetch(ManifestItem item) throws IOException {
        ZipFile zip = new ZipFile(mFileName);
        try {
            ZipEntry entry = zip.getEntry(resolve(mOpfFolder, Uri.decode(item.getHref())));
            if (entry == null) {
                throw new IOException("no entry for " + item.getHref());
            }
            InputStream in = zip.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            zip.close();
        }
    }
}
