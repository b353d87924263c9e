package com.zz.dev.team.epub.webviewer.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Book's rules on small EPUB files written here. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String container(String opfPath) {
        return "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"" + opfPath + "\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>";
    }

    private static String opf(String manifest, String spineAttributes, String spine) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\">"
                + "<manifest>" + manifest + "</manifest><spine" + spineAttributes + ">" + spine + "</spine></package>";
    }

    private String write(String... namesAndContents) throws Exception {
        File file = folder.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndContents.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndContents[i]));
            zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.close();
        return file.getAbsolutePath();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static ArrayList<String> hrefs(ArrayList<ManifestItem> items) {
        ArrayList<String> hrefs = new ArrayList<String>();
        for (ManifestItem item : items) {
            hrefs.add(item.getHref());
        }
        return hrefs;
    }

    /** Spine order, not manifest order; null past either end; bookmark hrefs give the reading list's Uris. */
    @Test
    public void readingOrderFollowsTheSpineAndEndsInNull() throws Exception {
        String path = write("META-INF/container.xml", container("content.opf"),
                "content.opf", opf(
                        "<item id=\"b\" href=\"b.xhtml\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"a\" href=\"a.xhtml\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>",
                        "", "<itemref idref=\"a\"/><itemref idref=\"b\"/>"));

        Book book = new Book(path);

        assertEquals(path, book.getFileName());
        assertEquals("[a.xhtml, b.xhtml]", hrefs(book.getOPFManifestData()).toString());
        Uri first = book.firstChapter();
        Uri second = book.nextResource(first);
        assertEquals(Book.resourceName2Url("a.xhtml"), first);
        assertEquals(Book.resourceName2Url("b.xhtml"), second);
        assertEquals(1, book.getIndexResource(second));
        assertNull(book.nextResource(second));
        assertNull(book.previousResource(first));
        assertEquals(first, book.previousResource(second));
        // A chapter that is not in the reading list has no neighbours.
        assertNull(book.nextResource(Book.resourceName2Url("style.css")));
    }

    /** OPF and NCX in a folder: nested navPoints flattened, fragments dropped, contents agree with the reading list, entries served. */
    @Test
    public void ncxInAFolderGivesLabelsThatMatchTheReadingList() throws Exception {
        String ncx = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE ncx PUBLIC \"-//NISO//DTD ncx 2005-1//EN\" \"http://www.daisy.org/z3986/2005/ncx-2005-1.dtd\">"
                + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>1장 시작</text></navLabel><content src=\"../Text/c1.xhtml\"/>"
                + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>1.1 절</text></navLabel><content src=\"../Text/c1.xhtml#s1\"/></navPoint>"
                + "</navPoint>"
                + "<navPoint id=\"n3\" playOrder=\"3\"><navLabel><text>2장</text></navLabel><content src=\"../Text/c2.xhtml\"/></navPoint>"
                + "</navMap></ncx>";
        String path = write("META-INF/container.xml", container("OEBPS/content.opf"),
                "OEBPS/content.opf", opf(
                        "<item id=\"ncx\" href=\"Toc/toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                                + "<item id=\"c0\" href=\"Text/cover.xhtml\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"c1\" href=\"Text/c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"c2\" href=\"Text/c2.xhtml\" media-type=\"application/xhtml+xml\"/>",
                        " toc=\"ncx\"", "<itemref idref=\"c0\"/><itemref idref=\"c1\"/><itemref idref=\"c2\"/>"),
                "OEBPS/Toc/toc.ncx", ncx,
                "OEBPS/Text/c2.xhtml", "<html>two</html>");

        Book book = new Book(path);

        ArrayList<NavPoint> navPoints = book.getNCXIndexData();
        assertEquals(3, navPoints.size());
        assertEquals("Text/c1.xhtml", navPoints.get(1).getContent());
        assertEquals("1.1 절", navPoints.get(1).getNavLabel());
        // What the index screen returns loads the chapter the reading list names.
        Uri second = Book.resourceName2Url(navPoints.get(2).getContent());
        assertEquals(book.nextResource(Book.resourceName2Url("Text/c1.xhtml")), second);
        assertEquals(2, book.getIndexResource(second));
        assertEquals("2장", book.getCurrentSubject(second));
        assertEquals("1장 시작", book.getCurrentSubject(book.previousResource(second)));
        assertEquals("", book.getCurrentSubject(book.firstChapter()));

        ManifestItem item = book.getManifestItem(second);
        assertEquals("application/xhtml+xml", item.getMediaType());
        assertEquals("<html>two</html>", read(book.fetch(item)));
    }

    /** Without an NCX the toc nav of the EPUB 3 nav document gives the labels; landmarks are left out. */
    @Test
    public void missingNcxFallsBackToTheNavDocument() throws Exception {
        String nav = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><body>"
                + "<nav epub:type=\"landmarks\"><ol><li><a href=\"../text/c2.xhtml\">Landmark</a></li></ol></nav>"
                + "<nav epub:type=\"toc\"><ol>"
                + "<li><a href=\"../text/c1.xhtml#top\"><span>첫째</span> 장</a>"
                + "<ol><li><a href=\"../text/c2.xhtml\">둘째 장</a></li></ol></li>"
                + "</ol></nav></body></html>";
        String path = write("META-INF/container.xml", container("OPS/package.opf"),
                "OPS/package.opf", opf(
                        "<item id=\"nav\" href=\"nav/nav.xhtml\" properties=\"nav\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"c1\" href=\"text/c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                                + "<item id=\"c2\" href=\"text/c2.xhtml\" media-type=\"application/xhtml+xml\"/>",
                        "", "<itemref idref=\"c1\"/><itemref idref=\"c2\"/>"),
                "OPS/nav/nav.xhtml", nav);

        Book book = new Book(path);

        ArrayList<NavPoint> navPoints = book.getNCXIndexData();
        assertEquals(2, navPoints.size());
        assertEquals("text/c1.xhtml", navPoints.get(0).getContent());
        assertEquals("첫째 장", navPoints.get(0).getNavLabel());
        assertEquals("둘째 장", book.getCurrentSubject(book.nextResource(book.firstChapter())));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFileWithoutContainerIsRefused() throws Exception {
        new Book(write("mimetype", "application/epub+zip"));
    }
}
