package com.lanvitro.noenemy.bookcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.bookcontent.anim.BaseAnimation;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.end.EndActivity;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.DisplayUtils;
import app.holder.BookHolder;
import app.reader.ChapterFetchTask;
import app.reader.PageText;
import app.reader.ShowChar;
import app.reader.ShowLine;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import reader.ReadSettings;
import reader.ThemeStyle;

/**
 * Lays a book's chapters out into pages and draws them on a ContentPage. It keeps three chapters
 * laid out, the previous, the current and the next (chapterHolders), and the place read in
 * chapterPos and pagePos. Where the chapter text comes from is the subclass's part
 * (getCachedContent and the parse hooks refreshPage, prevPage, nextPage, prefetch).
 */
public abstract class PageLoader {
    /** Indent of each body paragraph. */
    public static final String INDENT = "\u3000\u3000";

    /**
     * What the reader screen is told: the chapter list the loader reads from, and changes of
     * chapter, page and of the current chapter's state.
     */
    public interface ReaderCallback {
        List<RemoteChapter> getChapters();

        void onChapterChange(int chapter);

        void onPageChange(int chapter, int page);

        void onChapterStatus(TxtChapter.Status status);
    }

    /**
     * One of the three chapters kept laid out; txtChapter is null until it is asked for.
     */
    public static class ChapterContainer {
        public TxtChapter txtChapter;
    }

    public Context context;
    public Activity activity;
    public NewUserBook book;
    public ReaderCallback readerCallback;
    public ContentPage pageView;
    public ReadSettings settings = ReadSettings.getInstance();
    public CompositeDisposable disposables = new CompositeDisposable();
    // Previous, current and next chapter.
    public List<ChapterContainer> chapterHolders = new ArrayList<>();
    // The chapter list is known, so chapters can be opened.
    public boolean chapterListPrepared;
    public int chapterPos;
    public int pagePos;
    public BaseAnimation.Mode pageMode;
    public ThemeStyle pageStyle;
    public long lastTurnTime;
    // Size of the view, of the text area inside the margins, and the margins.
    public int displayWidth;
    public int displayHeight;
    public int visibleWidth;
    public int visibleHeight;
    public int marginWidth;
    public int marginHeight;
    public TextPaint titlePaint;
    public TextPaint textPaint;
    public TextPaint tipPaint;
    // Advance after a title line, after the last title line, after a text line and after the
    // last line of a paragraph.
    public int titleInterval;
    public int titlePara;
    public int textInterval;
    public int textPara;
    // Scroll mode: how far the current page is scrolled, the end of the book is on screen, and
    // the first line shown.
    public float scrollOffset;
    public boolean reachedEnd;
    public int firstLineIndex;
    // Listening: spoken characters of the chapter before the current page, and the paragraph
    // being read (-1 for none).
    public int paragraphOffset;
    public int highlightIndex = -1;
    // Place within the chapter to keep when its pages are laid out again (-1 for none).
    public int charPosition = -1;
    // Counts the times the laid-out chapters were dropped; a layout begun before is not used.
    private int layoutVersion;

    public PageLoader(ContentPage pageView, NewUserBook book, ReaderCallback readerCallback) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        this.activity = (Activity) context;
        this.book = book;
        this.readerCallback = readerCallback;
        for (int i = 0; i < 3; i++) {
            chapterHolders.add(new ChapterContainer());
        }
        chapterPos = book.getCurrChar();
        pagePos = book.getCurrPage();
        // The page modes reach the loader through the view, so the view knows it first.
        pageView.pageLoader = this;
        pageMode = BaseAnimation.Mode.getPageMode(settings.pageMode);
        setupPaint();
        if (pageView.getWidth() > 0 && pageView.getHeight() > 0) {
            prepareDisplay(pageView.getWidth(), pageView.getHeight());
        }
    }

    /**
     * The cached text of a chapter, or null when it is not cached.
     */
    public abstract String getCachedContent(RemoteChapter remoteChapter);

    /**
     * Whether fetching the chapter at index failed.
     */
    public boolean isChapterFailed(int index) {
        return false;
    }

    public ChapterContainer getPrev() {
        return chapterHolders.get(0);
    }

    public ChapterContainer getCurrent() {
        return chapterHolders.get(1);
    }

    public ChapterContainer getNext() {
        return chapterHolders.get(2);
    }

    public int getChapterCount() {
        List<RemoteChapter> chapters = readerCallback.getChapters();
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Paints and spacing from the reading settings.
     */
    public void setupPaint() {
        pageStyle = settings.getThemeStyle(settings.theme, context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, settings.textSize,
                context.getResources().getDisplayMetrics());
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(settings.bold);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(textSize * 1.3f);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        tipPaint.setTextAlign(Paint.Align.CENTER);
        setColors();
        int gap = (int) (textSize * settings.lineSpace * 0.5f);
        textInterval = (int) textSize + gap;
        textPara = textInterval + (int) (textSize * 0.6f);
        titleInterval = (int) titlePaint.getTextSize() + gap;
        titlePara = titleInterval + (int) textSize;
    }

    private void setColors() {
        textPaint.setColor(pageStyle.textColor);
        titlePaint.setColor(pageStyle.textColor);
        tipPaint.setColor(pageStyle.textColor);
        tipPaint.setAlpha(160);
    }

    /**
     * The view has its size: the text area is measured and the page mode set up. An open book is
     * laid out again for the new size.
     */
    public void prepareDisplay(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        marginWidth = DisplayUtils.dpToPx(16);
        marginHeight = DisplayUtils.dpToPx(28);
        visibleWidth = displayWidth - marginWidth * 2;
        visibleHeight = displayHeight - pageView.topPadding - marginHeight * 2;
        pageView.setPageMode(pageMode, displayWidth, displayHeight);
        if (chapterListPrepared) {
            clearPages();
            openChapter(chapterPos, pagePos);
        } else {
            pageView.drawPage(0);
        }
    }

    /**
     * Opens page of chapter. Chapters not laid out yet are asked for; the page shows their state
     * until they are.
     */
    public void openChapter(int chapter, int page) {
        if (chapter != chapterPos) {
            clearChapters();
        }
        chapterPos = chapter;
        pagePos = page;
        if (!pageView.prepared || !chapterListPrepared) {
            return;
        }
        TxtChapter current = getCurrent().txtChapter;
        if (current == null) {
            getCurrent().txtChapter = new TxtChapter(chapterPos);
            prefetch();
        } else if (current.status == TxtChapter.Status.FINISH) {
            pagePos = Math.max(0, Math.min(pagePos, current.getPageCount() - 1));
        } else {
            refreshPage();
        }
        if (getPrev().txtChapter == null && chapterPos > 0) {
            getPrev().txtChapter = new TxtChapter(chapterPos - 1);
            prevPage();
        }
        if (getNext().txtChapter == null && chapterPos + 1 < getChapterCount()) {
            getNext().txtChapter = new TxtChapter(chapterPos + 1);
            nextPage();
        }
        readerCallback.onChapterStatus(getChapterStatus());
        pageView.drawPage(0);
    }

    /**
     * Remembers the place and drops the laid-out chapters, so they are laid out again.
     */
    public void clearPages() {
        TxtChapter current = getCurrent().txtChapter;
        if (current != null && current.status == TxtChapter.Status.FINISH) {
            charPosition = current.getCharCount(pagePos - 1);
        }
        clearChapters();
        scrollOffset = 0;
        layoutVersion++;
    }

    private void clearChapters() {
        for (ChapterContainer holder : chapterHolders) {
            holder.txtChapter = null;
        }
    }

    /**
     * A new book is coming: the loader lets go of this one, and the view takes a new loader.
     */
    public void resetBook() {
        chapterListPrepared = false;
        disposables.clear();
        clearChapters();
        chapterPos = 0;
        pagePos = 0;
        pageView.pageLoader = null;
    }

    public void setStartPosition(int chapter, int page) {
        chapterPos = chapter;
        pagePos = page;
    }

    /**
     * Lays out the current chapter.
     */
    public void refreshPage() {
        parseChapter(chapterPos);
    }

    /**
     * Lays out the previous chapter.
     */
    public void prevPage() {
        parseChapter(chapterPos - 1);
    }

    /**
     * Lays out the next chapter.
     */
    public void nextPage() {
        parseChapter(chapterPos + 1);
    }

    /**
     * Gets the current chapter ready to be read: here, lays it out.
     */
    public void prefetch() {
        refreshPage();
    }

    private void parseChapter(final int index) {
        if (!chapterListPrepared || index < 0 || index >= getChapterCount()) {
            return;
        }
        final int version = layoutVersion;
        Single<TxtChapter> single = Single.create(new ChapterFetchTask(this, index, 0));
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<TxtChapter>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(TxtChapter txtChapter) {
                        if (version == layoutVersion) {
                            setChapter(txtChapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (index == chapterPos) {
                            chapterError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Puts a laid-out chapter in its place among the three kept.
     */
    public void setChapter(TxtChapter txtChapter) {
        if (txtChapter.position == chapterPos - 1) {
            getPrev().txtChapter = txtChapter;
            if (pageMode == BaseAnimation.Mode.SCROLL) {
                pageView.invalidate();
            }
        } else if (txtChapter.position == chapterPos) {
            getCurrent().txtChapter = txtChapter;
            if (txtChapter.status == TxtChapter.Status.FINISH) {
                if (charPosition >= 0) {
                    pagePos = txtChapter.getPageOfChar(charPosition);
                    charPosition = -1;
                }
                pagePos = Math.max(0, Math.min(pagePos, txtChapter.getPageCount() - 1));
            }
            onChapterChanged();
            onPageChanged(BaseAnimation.Direction.NONE);
            pageView.drawPage(0);
        } else if (txtChapter.position == chapterPos + 1) {
            getNext().txtChapter = txtChapter;
            if (pageMode == BaseAnimation.Mode.SCROLL) {
                pageView.invalidate();
            }
        }
    }

    /**
     * The current chapter could not be laid out.
     */
    public void chapterError(String msg) {
        TxtChapter current = getCurrent().txtChapter;
        if (current == null || current.status != TxtChapter.Status.FINISH) {
            current = new TxtChapter(chapterPos);
            current.status = TxtChapter.Status.ERROR;
            current.msg = msg;
            getCurrent().txtChapter = current;
            readerCallback.onChapterStatus(current.status);
            pageView.drawPage(0);
        }
    }

    /**
     * Lays the current chapter out again, fetching it when needed.
     */
    public void reloadChapter() {
        getCurrent().txtChapter = null;
        openChapter(chapterPos, pagePos);
    }

    /**
     * Draws the current page again, in the colours of the theme now chosen.
     */
    public void redrawPage() {
        pageStyle = settings.getThemeStyle(settings.theme, context);
        setColors();
        pageView.drawPage(0);
    }

    /**
     * Whether a page comes before the current one.
     */
    public boolean prev() {
        if (!chapterListPrepared) {
            return false;
        }
        TxtChapter current = getCurrent().txtChapter;
        if (current != null && current.status == TxtChapter.Status.FINISH && pagePos > 0) {
            return true;
        }
        return chapterPos > 0;
    }

    /**
     * Whether a page comes after the current one. Past the last page of the book the end page
     * opens.
     */
    public boolean next() {
        if (!chapterListPrepared) {
            return false;
        }
        TxtChapter current = getCurrent().txtChapter;
        if (current != null && current.status == TxtChapter.Status.FINISH
                && pagePos < current.getPageCount() - 1) {
            return true;
        }
        if (chapterPos + 1 < getChapterCount()) {
            return true;
        }
        if (current != null && current.status == TxtChapter.Status.FINISH) {
            Intent intent = new Intent(activity, EndActivity.class);
            intent.putExtra("KEYTITLE", book.bkName);
            activity.startActivity(intent);
        }
        return false;
    }

    /**
     * Moves the place one page forward (dir > 0) or back, across chapter ends.
     */
    public void turnPage(int dir) {
        TxtChapter current = getCurrent().txtChapter;
        int count = current != null && current.status == TxtChapter.Status.FINISH ? current.getPageCount() : 0;
        if (dir > 0) {
            if (pagePos < count - 1) {
                pagePos++;
            } else if (chapterPos + 1 < getChapterCount()) {
                nextChapter();
            }
        } else if (dir < 0) {
            if (count > 0 && pagePos > 0) {
                pagePos--;
            } else if (chapterPos > 0) {
                chapterPos--;
                TxtChapter prev = getPrev().txtChapter;
                pagePos = prev != null && prev.status == TxtChapter.Status.FINISH ? prev.getPageCount() - 1 : 0;
                Collections.swap(chapterHolders, 1, 2);
                Collections.swap(chapterHolders, 0, 1);
                getPrev().txtChapter = null;
                prevPage();
                onChapterChanged();
            }
        }
    }

    /**
     * Moves the place to the first page of the next chapter; the kept chapters move one back.
     */
    private void nextChapter() {
        chapterPos++;
        pagePos = 0;
        Collections.swap(chapterHolders, 0, 1);
        Collections.swap(chapterHolders, 1, 2);
        getNext().txtChapter = null;
        nextPage();
        onChapterChanged();
    }

    /**
     * A turn has ended (NONE: the place changed some other way). The place is kept in the book
     * and the reader told.
     */
    public void onPageChanged(BaseAnimation.Direction direction) {
        if (!chapterListPrepared) {
            return;
        }
        if (direction == BaseAnimation.Direction.NEXT) {
            turnPage(1);
        } else if (direction == BaseAnimation.Direction.PREV) {
            turnPage(-1);
        }
        refreshProgress();
        readerCallback.onPageChange(chapterPos, pagePos);
    }

    /**
     * Writes the place into the book.
     */
    public void refreshProgress() {
        book.setCurrChar(chapterPos);
        book.setCurrPage(pagePos);
        book.setReaded(true);
        List<RemoteChapter> chapters = readerCallback.getChapters();
        if (chapters != null && chapterPos < chapters.size()) {
            book.setCurrChaName(chapters.get(chapterPos).getDurChapterName());
        }
    }

    public void onChapterChanged() {
        highlightIndex = -1;
        readerCallback.onChapterChange(chapterPos);
        readerCallback.onChapterStatus(getChapterStatus());
    }

    public void skipToChapter(int chapter, int page) {
        clearChapters();
        scrollOffset = 0;
        openChapter(chapter, page);
    }

    public void skipNextChapter() {
        if (chapterPos + 1 >= getChapterCount()) {
            return;
        }
        nextChapter();
        scrollOffset = 0;
        openChapter(chapterPos, 0);
        onPageChanged(BaseAnimation.Direction.NONE);
    }

    public void skipToPage(int page) {
        if (!chapterListPrepared) {
            return;
        }
        scrollOffset = 0;
        openChapter(chapterPos, page);
        onPageChanged(BaseAnimation.Direction.NONE);
    }

    /**
     * Scroll mode starts at the top of the current page.
     */
    public void initScrollMode() {
        scrollOffset = 0;
        reachedEnd = false;
        firstLineIndex = 0;
    }

    public TxtChapter.Status getChapterStatus() {
        TxtChapter current = getCurrent().txtChapter;
        return current == null ? TxtChapter.Status.LOADING : current.status;
    }

    /**
     * What the page says in place of the current chapter's text.
     */
    public String getStatusText(TxtChapter.Status status) {
        return status == TxtChapter.Status.FINISH ? "" : statusText(getCurrent().txtChapter);
    }

    /**
     * The lines shown for a chapter that is not laid out: its title and its state.
     */
    public List<String> getStatusLines(TxtChapter txtChapter) {
        return Arrays.asList(getChapterName(txtChapter == null ? chapterPos : txtChapter.position), statusText(txtChapter));
    }

    private String statusText(TxtChapter txtChapter) {
        if (txtChapter == null || txtChapter.status != TxtChapter.Status.ERROR) {
            return context.getString(R.string.chapter_loading);
        }
        return txtChapter.msg != null ? txtChapter.msg : context.getString(R.string.chapter_load_error);
    }

    private String getChapterName(int index) {
        List<RemoteChapter> chapters = readerCallback.getChapters();
        if (chapters != null && index >= 0 && index < chapters.size()) {
            return chapters.get(index).getDurChapterName();
        }
        return book.bkName == null ? "" : book.bkName;
    }

    /**
     * Text as shown, in the script the reader chose.
     */
    public String convertText(String text) {
        return BookHolder.convert(text);
    }

    /**
     * Lines that do not end a paragraph are spread over the whole width.
     */
    public boolean needJustify(String line) {
        return line != null && line.length() > 0 && line.charAt(line.length() - 1) != '\n';
    }

    /**
     * The first line of a paragraph starts with the indent.
     */
    public boolean hasIndent(String line) {
        return line != null && line.startsWith(INDENT);
    }

    /**
     * Draws a line spread over the text width and keeps its characters' widths in showLines.
     */
    public void drawJustifiedLine(Canvas canvas, String line, float lineWidth, TextPaint paint, float y,
                                  int index, List<ShowLine> showLines) {
        float x = marginWidth;
        String text = convertText(line);
        if (hasIndent(text)) {
            canvas.drawText(INDENT, x, y, paint);
            x += StaticLayout.getDesiredWidth(INDENT, paint);
            text = text.substring(INDENT.length());
        }
        int gaps = text.length() - 1;
        float gap = gaps > 0 ? (visibleWidth - lineWidth) / gaps : 0;
        ShowLine showLine = new ShowLine();
        showLine.chars = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            float width = StaticLayout.getDesiredWidth(c, paint);
            canvas.drawText(c, x, y, paint);
            ShowChar showChar = new ShowChar();
            showChar.character = text.charAt(i);
            showChar.charWidth = width + gap;
            showLine.chars.add(showChar);
            x += width + gap;
        }
        if (showLines != null && index < showLines.size()) {
            showLines.set(index, showLine);
        }
    }

    /**
     * Height a page takes in scroll mode; the last page of a chapter adds the end line and the
     * gap before the next chapter.
     */
    public float getPageHeight(TxtChapter txtChapter, int page) {
        if (txtChapter == null || txtChapter.status != TxtChapter.Status.FINISH || txtChapter.getPageCount() == 0) {
            return 0;
        }
        PageText pageText = txtChapter.getPage(page);
        float height = 0;
        for (int i = 0; i < pageText.getLineCount(); i++) {
            if (i < pageText.titleLines) {
                height += i == pageText.titleLines - 1 ? titlePara : titleInterval;
            } else {
                height += pageText.getLine(i).endsWith("\n") ? textPara : textInterval;
            }
        }
        if (pageText.position == txtChapter.getPageCount() - 1) {
            height += 3 * textPara + 60;
        }
        return height;
    }

    /**
     * Draws the page at dir (-1 previous, 0 current, 1 next) into bitmap.
     */
    public void drawPage(Bitmap bitmap, int dir) {
        TxtChapter txtChapter = getCurrent().txtChapter;
        int page = pagePos;
        boolean ready = txtChapter != null && txtChapter.status == TxtChapter.Status.FINISH;
        if (dir > 0) {
            if (ready && pagePos < txtChapter.getPageCount() - 1) {
                page = pagePos + 1;
            } else {
                txtChapter = getNext().txtChapter;
                page = 0;
            }
        } else if (dir < 0) {
            if (ready && pagePos > 0) {
                page = pagePos - 1;
            } else {
                txtChapter = getPrev().txtChapter;
                page = txtChapter != null ? txtChapter.getPageCount() - 1 : 0;
            }
        }
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas, txtChapter, txtChapter == null ? null : txtChapter.getPage(page));
        canvas.save();
        canvas.translate(0, pageView.topPadding);
        if (txtChapter == null || txtChapter.status != TxtChapter.Status.FINISH || txtChapter.getPageCount() == 0) {
            drawStatus(canvas, getStatusLines(txtChapter), 0);
        } else {
            drawContent(canvas, txtChapter, txtChapter.getPage(page));
        }
        canvas.restore();
    }

    /**
     * The page colour, the chapter name above the text and the page number and progress below.
     */
    public void drawBackground(Canvas canvas, TxtChapter txtChapter, PageText pageText) {
        canvas.drawColor(pageStyle.bgColor);
        setColors();
        float tipHeight = tipPaint.getTextSize();
        String name = convertText(getChapterName(txtChapter == null ? chapterPos : txtChapter.position));
        float top = pageView.topPadding + (marginHeight + tipHeight) / 2f;
        canvas.drawText(name, marginWidth + tipPaint.measureText(name) / 2f, top, tipPaint);
        if (txtChapter != null && txtChapter.status == TxtChapter.Status.FINISH && pageText != null) {
            float bottom = displayHeight - (marginHeight - tipHeight) / 2f;
            String page = (pageText.position + 1) + "/" + txtChapter.getPageCount();
            canvas.drawText(page, marginWidth + tipPaint.measureText(page) / 2f, bottom, tipPaint);
            int chapters = Math.max(1, getChapterCount());
            float percent = (txtChapter.position + (pageText.position + 1f) / txtChapter.getPageCount()) * 100f / chapters;
            String progress = String.format(Locale.ROOT, "%.1f%%", Math.min(100f, percent));
            canvas.drawText(progress, displayWidth - marginWidth - tipPaint.measureText(progress) / 2f, bottom, tipPaint);
        }
    }

    /**
     * The lines of a chapter's state, centred in the text area and moved up by offset.
     */
    public void drawStatus(Canvas canvas, List<String> lines, float offset) {
        textPaint.setColor(pageStyle.textColor);
        float lineHeight = textPaint.getTextSize() * 1.6f;
        float y = marginHeight + visibleHeight / 2f - offset - lineHeight * (lines.size() - 1) / 2f;
        for (String line : lines) {
            String text = convertText(line);
            canvas.drawText(text, (displayWidth - textPaint.measureText(text)) / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    /**
     * The title and text lines of a page; the paragraph being read aloud is marked.
     */
    public void drawContent(Canvas canvas, TxtChapter txtChapter, PageText pageText) {
        int highlight = context.getResources().getColor(R.color.noneFF4F53);
        float y = marginHeight - textPaint.ascent();
        titlePaint.setColor(highlightIndex == 0 ? highlight : pageStyle.textColor);
        for (int i = 0; i < pageText.titleLines; i++) {
            canvas.drawText(convertText(pageText.getLine(i)), displayWidth / 2f, y, titlePaint);
            y += i == pageText.titleLines - 1 ? titlePara : titleInterval;
        }
        int position = txtChapter.getCharCount(pageText.position - 1);
        for (int i = 0; i < pageText.titleLines; i++) {
            position += pageText.getLine(i).length();
        }
        for (int i = pageText.titleLines; i < pageText.getLineCount(); i++) {
            String line = pageText.getLine(i);
            position += line.length();
            boolean reading = highlightIndex >= 0 && highlightIndex == txtChapter.getParagraphIndex(position);
            textPaint.setColor(reading ? highlight : pageStyle.textColor);
            if (needJustify(line)) {
                drawJustifiedLine(canvas, line, StaticLayout.getDesiredWidth(line, textPaint), textPaint, y, i, pageText.showLines);
            } else {
                canvas.drawText(convertText(line), marginWidth, y, textPaint);
            }
            y += line.endsWith("\n") ? textPara : textInterval;
        }
        textPaint.setColor(pageStyle.textColor);
        titlePaint.setColor(pageStyle.textColor);
    }

    /**
     * Before listening starts at the current page: where its text begins among the chapter's
     * spoken characters.
     */
    public void prepareTalk() {
        highlightIndex = -1;
        paragraphOffset = 0;
        TxtChapter current = getCurrent().txtChapter;
        if (current == null || current.status != TxtChapter.Status.FINISH) {
            return;
        }
        int before = current.getCharCount(pagePos - 1);
        int breaks = 0;
        for (int end : current.paragraphEnds) {
            if (end <= before) {
                breaks++;
            }
        }
        paragraphOffset = before - breaks;
    }

    /**
     * The text of the current page, to be read aloud; empty while it is not laid out.
     */
    public String getTalkText() {
        TxtChapter current = getCurrent().txtChapter;
        if (current == null || current.status != TxtChapter.Status.FINISH) {
            return "";
        }
        return current.getPage(pagePos).getText();
    }

    /**
     * Listening has ended: no paragraph is marked any more.
     */
    public void resetTalk() {
        highlightIndex = -1;
        pageView.drawPage(0);
    }
}
