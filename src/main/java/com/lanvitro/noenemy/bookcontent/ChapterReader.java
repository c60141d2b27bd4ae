package com.lanvitro.noenemy.bookcontent;

import android.text.TextPaint;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.NetworkUtils;
import app.reader.PageText;
import app.reader.ShowChar;
import app.reader.ShowLine;

/**
 * Reads a chapter's cached text and lays it out into pages with the loader's paints and text
 * area: the title first, then each paragraph, indented, broken into lines that fill the width.
 */
public class ChapterReader {
    public final PageLoader loader;

    public ChapterReader(PageLoader loader) {
        this.loader = loader;
    }

    /**
     * The chapter laid out. It stays LOADING while the text is still on its way, and is an ERROR
     * when fetching it failed.
     */
    public TxtChapter read(RemoteChapter chapter) {
        TxtChapter txtChapter = new TxtChapter(chapter.getCurrIndex());
        String content = loader.getCachedContent(chapter);
        if (content == null) {
            if (loader.isChapterFailed(txtChapter.position)) {
                txtChapter.status = TxtChapter.Status.ERROR;
                txtChapter.msg = RootApp.getResString(NetworkUtils.isNetworkAvailable()
                        ? R.string.chapter_load_error : R.string.chapter_net_none);
            }
            return txtChapter;
        }
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(chapter.getDurChapterName() == null ? "" : chapter.getDurChapterName().trim());
        for (String line : content.split("\n")) {
            line = line.replaceAll("\\s", " ").trim();
            if (!line.isEmpty()) {
                paragraphs.add(PageLoader.INDENT + line);
            }
        }
        PageText page = newPage(0);
        float used = 0;
        int drawn = 0;
        for (int p = 0; p < paragraphs.size(); p++) {
            boolean title = p == 0;
            TextPaint paint = title ? loader.titlePaint : loader.textPaint;
            String text = paragraphs.get(p);
            while (text.length() > 0) {
                // A line that no longer fits starts the next page.
                if (used + paint.getTextSize() > loader.visibleHeight && page.getLineCount() > 0) {
                    addPage(txtChapter, page, drawn);
                    page = newPage(txtChapter.pages.size());
                    used = 0;
                }
                int count = Math.max(1, paint.breakText(text, true, loader.visibleWidth, null));
                String line = text.substring(0, count);
                text = text.substring(count);
                boolean end = text.isEmpty();
                if (end) {
                    line += "\n";
                }
                page.lineTexts.add(line);
                page.showLines.add(showLine(line, paint));
                if (title) {
                    page.titleLines++;
                    used += end ? loader.titlePara : loader.titleInterval;
                } else {
                    used += end ? loader.textPara : loader.textInterval;
                }
                drawn += line.length();
            }
            txtChapter.paragraphEnds.add(drawn);
            // Spoken text has no line breaks: one fewer character per paragraph so far.
            txtChapter.spokenEnds.add(drawn - (p + 1));
        }
        if (page.getLineCount() > 0) {
            addPage(txtChapter, page, drawn);
        }
        txtChapter.status = txtChapter.pages.isEmpty() ? TxtChapter.Status.ERROR : TxtChapter.Status.FINISH;
        return txtChapter;
    }

    private static PageText newPage(int index) {
        PageText page = new PageText(index);
        page.showLines = new ArrayList<>();
        return page;
    }

    private static void addPage(TxtChapter txtChapter, PageText page, int drawn) {
        txtChapter.pages.add(page);
        txtChapter.pageEnds.add(drawn);
    }

    /**
     * The characters of a line with their widths, without the indent and the line break.
     */
    private ShowLine showLine(String line, TextPaint paint) {
        ShowLine showLine = new ShowLine();
        showLine.chars = new ArrayList<>();
        String text = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
        if (loader.hasIndent(text)) {
            text = text.substring(PageLoader.INDENT.length());
        }
        for (int i = 0; i < text.length(); i++) {
            ShowChar showChar = new ShowChar();
            showChar.character = text.charAt(i);
            showChar.charWidth = paint.measureText(text, i, i + 1);
            showLine.chars.add(showChar);
        }
        return showLine;
    }
}
