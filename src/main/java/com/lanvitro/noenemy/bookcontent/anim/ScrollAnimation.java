/*
 * Implements continuous vertical scrolling: touches feed a velocity tracker, a release after a
 * drag flings the scroller, and a tap animates a fixed-distance scroll. Each draw turns the change
 * in scrollY since the previous frame into a scroll offset inside the page loader's current page.
 * It turns pages forward or back when that offset leaves the page, then lays out pages and
 * chapters one after another from that offset until the visible area is filled. While laying out,
 * it paints titles, body text, load status and chapter-end tips, highlights the paragraph being
 * read aloud, and records each drawn character's screen box and running index. Page changes are
 * reported to the loader from draw, so shiftBitmaps never rotates anything.
 */
package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.reader.PageText;
import app.reader.ShowChar;
import app.reader.ShowLine;
import app.holder.BookHolder;
import app.settings.Prefs;

import com.lanvitro.noenemy.bookcontent.ContentPage;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.talk.TalkState;
import com.wudiread.xssuper.R;

import java.util.List;

public class ScrollAnimation extends BaseAnimation {

    /**
     * Obtained on the first event of a gesture and recycled on release; startScroll reads its
     * velocity, so the fling on release must come before the recycle.
     */
    public VelocityTracker velocityTracker;
    public Bitmap cacheBitmap;

    public ScrollAnimation(int width, int height, int marginWidth, int marginHeight, int statusBarHeight, View view, PageHost pageHost) {
        super(width, height, marginWidth, marginHeight, statusBarHeight, view, pageHost);
        ((ContentPage) host).pageLoader.initScrollMode();
        // Sized to the view; getBitmap returns this single bitmap for every direction.
        cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);

        setPosition(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                moving = false;
                setDown(x, y);
                // Stopping on down lets a finger catch a running fling.
                stop();
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否移动了
                if (!dragging) {
                    dragging = Math.abs(downX - x) > slop
                            || Math.abs(downY - y) > slop;
                }
                //计算速率(使用1000表示1秒)
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is recomputed in pixels per second on every move, so the fling on
                // release uses the latest value.
                moving = true;
                // No scrolling happens here; each redraw applies the change in scrollY since the
                // previous frame.
                view.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                if (!dragging) {
                    if (!settings.clickTurnPage) return;
                    // A tap turns through animateTurn unless click turning is off or the DISSCROLL
                    // preference is set; the right half, or clickAllNext, means next.
                    Direction direction;
                    if (Prefs.getInstance().preferences.getBoolean("DISSCROLL", false))//不允许翻牌
                        return;
                    boolean next = x > viewWidth / 2 || settings.clickAllNext;
                    if (next) {
                        direction = Direction.NEXT;
                    } else {
                        direction = Direction.PREV;
                    }
                    animateTurn(direction);
                } else {
                    startScroll();//飞翔中
                }

                // Recycled only after startScroll has read its velocity; a new tracker is obtained
                // on the next event.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
    }

    @Override
    public void stop() {
        // Cancels a running fling or tap animation; nothing else is reset here.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            moving = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {


        // The scroll since the previous frame: touchY is set to scrollY at the end of each draw,
        // so a drop of 40 in scrollY between frames gives deltaY 40, which moves the text forward.
        float deltaY = touchY - scrollY;
        //页面未加载不执行其他画布操作
        if (((ContentPage) host).prepared) {
            PageLoader loader = ((ContentPage) host).pageLoader;
            if (loader != null) {
                if (loader.getCurrent().txtChapter == null)
                    loader.getCurrent().txtChapter = new TxtChapter(loader.chapterPos);
                loader.drawBackground(canvas, loader.getCurrent().txtChapter, loader.getCurrent().txtChapter.getPage(loader.pagePos));
            }
        }


        // Text is drawn shifted by translateY and clipped to width by height until the restore
        // after layout.
        canvas.save();
        canvas.translate(0, translateY);
        canvas.clipRect(0, 0, width, height);

        if (((ContentPage) host).prepared) {
            PageLoader loader = ((ContentPage) host).pageLoader;
            if (loader != null) {
                // Caps one frame's movement at 100 px, so a fast fling advances at most 100 px of
                // text per draw.
                if (deltaY > 100.0F) deltaY = 100.0F;
                else if (deltaY < -100.0F) deltaY = -100.0F;

                Paint.FontMetrics titleMetrics = loader.titlePaint.getFontMetrics();
                Paint.FontMetrics textMetrics = loader.textPaint.getFontMetrics();
                // Layout runs one title interval past the visible height, so a line that is partly
                // in view is still drawn.
                float visibleBottom = loader.visibleHeight + loader.titleInterval;
                if (loader.getCurrent().txtChapter == null)
                    loader.getCurrent().txtChapter = new TxtChapter(loader.chapterPos);

                // Once the end of the book has been reached, forward movement is ignored until a
                // backward movement clears the flag.
                if (!loader.reachedEnd || deltaY < 0.0F) {
                    loader.scrollOffset += deltaY;//记录滚动
                    loader.reachedEnd = false;
                }

                // The first page of the first chapter cannot be scrolled above its top.
                if (loader.scrollOffset < 0 && loader.chapterPos == 0 && loader.pagePos == 0) {//重置滚动
                    loader.scrollOffset = 0;
                }

                boolean turned = false;
                // A height that is zero, negative or NaN falls back to the visible height, so each
                // turn in the loops below moves the offset by a positive amount.
                float contentHeight = loader.getPageHeight(loader.getCurrent().txtChapter, loader.pagePos);//刷新当前高度
                if (!(contentHeight > 0)) contentHeight = loader.visibleHeight;
                // Forward: turns pages while the offset overruns, subtracting each page's height;
                // e.g. page heights of 1000 and an offset of 2300 turn twice and leave 300.
                if (deltaY > 0 && loader.scrollOffset > contentHeight) {//滚动
                    //翻页
                    while (loader.scrollOffset > contentHeight) {
                        turned = true;
                        loader.turnPage(1);
                        loader.scrollOffset = loader.scrollOffset - contentHeight;
                        contentHeight = loader.getPageHeight(loader.getCurrent().txtChapter, loader.pagePos);//刷新当前高度
                        if (!(contentHeight > 0)) contentHeight = loader.visibleHeight;
                    }
                } else if (deltaY < 0 && loader.scrollOffset < 0) {
                    while (loader.scrollOffset < 0) {
                        turned = true;
                        loader.turnPage(-1);
                        contentHeight = loader.getPageHeight(loader.getCurrent().txtChapter, loader.pagePos);//刷新当前高度
                        if (!(contentHeight > 0)) contentHeight = loader.visibleHeight;
                        loader.scrollOffset = loader.scrollOffset + contentHeight;
                    }
                }
                // Progress refresh and the page-change callback run once per frame, however many
                // pages were turned.
                if (turned) {//切页过程刷新历史高度
                    loader.refreshProgress();
                    loader.onPageChanged(Direction.NONE);
                }

                // Baseline of the first visible line: textPaint's ascent is negative, so
                // subtracting it moves down by the text height, and the offset then scrolls the
                // line up.
                float line = loader.marginHeight - loader.textPaint.ascent() - loader.scrollOffset; // 第一行
                int currentChapterIndex = loader.chapterPos;  // 当前章节
                int currentPageIndex = loader.pagePos;     // 当前页

                // When the current chapter is not finished, its status lines are shown and text
                // layout starts with the next chapter, one visible height lower.
                if (loader.getCurrent().txtChapter.status != TxtChapter.Status.FINISH) {
                    loader.drawStatus(canvas, loader.getStatusLines(loader.getCurrent().txtChapter), loader.scrollOffset);
                    currentChapterIndex++;
                    currentPageIndex = 0;
                    line = loader.visibleHeight + line;//从下一页开始
                }

                boolean readEnd = false;                            //完本

                // firstLineIndex ends as the index of the first line in the current chapter whose
                // following baseline passes the paragraph gap; when the offset is under one text
                // size it stays 0.
                loader.firstLineIndex = 0;
                // Lines whose baseline lies above this are measured and stepped over but not
                // drawn.
                float displayTop = -2 * (loader.titleInterval);//呈现的内容框
                boolean drewIndexContent = false;
                if (loader.scrollOffset < loader.textPaint.getTextSize()) {
                    loader.firstLineIndex = 0;
                    drewIndexContent = true;
                }
                // 字符序号,在整个可见区域内连续编号
                int charIndex = 0;
                while (line < visibleBottom) {

                    // Only the current and the next chapter are laid out; anything further ahead
                    // stops the loop.
                    TxtChapter curChapter = (currentChapterIndex == loader.chapterPos ? loader.getCurrent() : loader.getNext()).txtChapter;

                    if (curChapter == null) {
                        break;
                    }

                    if ((currentChapterIndex - loader.chapterPos) > 1) {//往后预加载的避免无限加载
                        break;
                    }

                    //开始绘制
                    if (curChapter.status != TxtChapter.Status.FINISH) {//是否需要重新加载
                        // The status of a chapter that is not loaded is drawn at its position, and
                        // layout moves one visible height down into the following chapter.
                        loader.drawStatus(canvas, loader.getStatusLines(curChapter), 0.0F - line);
                        currentChapterIndex++;
                        currentPageIndex = 0;
                        line = loader.visibleHeight + line;
                        continue;
                    } else {
                        if (curChapter.getPageCount() == 0) {//没有页面时跳出
                            break;
                        }

                    }

                    // currentPageIndex counts pages within curChapter; it starts at the loader's
                    // pagePos for the current chapter and at 0 for later chapters.
                    PageText pageText = curChapter.getPage(currentPageIndex);

                    if (pageText.showLines.isEmpty() || (line > visibleBottom))
                        break;

                    // The title is highlighted while paragraph 0 of the chapter read aloud is.
                    boolean titleRead = TalkState.isTalking && currentChapterIndex == loader.chapterPos && loader.highlightIndex == 0;
                    //朗读标题时高亮
                    loader.titlePaint.setColor(titleRead ? loader.context.getResources().getColor(R.color.noneFF4F53) : loader.pageStyle.textColor);
                    // pageLine walks down through this page while line keeps the page's top for
                    // the single-page check below.
                    float pageLine = line;
                    int i;
                    int content = 0;
                    // Title lines are drawn at half the display width, and their character boxes
                    // start at that same x.
                    for (i = 0; i < pageText.titleLines; ++i) {
                        if (pageLine > visibleBottom)
                            break;

                        // Title lines count whether or not they are still on screen.
                        String lineText = pageText.getLine(i);
                        // content counts the characters of all lines on the page so far, title
                        // lines included, to place each body line within the chapter.
                        content += lineText.length();
                        if (pageLine > displayTop) {
                            String string = loader.convertText(lineText);

                            canvas.drawText(string, (float) loader.displayWidth / 2, pageLine, loader.titlePaint);

                            //计算坐标
                            float left = loader.displayWidth / 2.0F;
                            float lineBottom = pageLine + loader.titlePaint.getFontMetrics().descent;
                            // Each box spans from lineBottom (baseline plus descent) up by
                            // |ascent| + |descent| of the title font, with the character's width.
                            float top = Math.abs(titleMetrics.ascent);
                            float lineHeight = top + Math.abs(titleMetrics.descent);

                            List<ShowLine> pageLines = pageText.showLines;
                            if (pageLines != null) {
                                ShowLine showLine = pageLines.get(i);
                                for (ShowChar showChar : showLine.chars) {
                                    float right = left + showChar.charWidth;
                                    showChar.topLeft = new Point();
                                    showChar.topLeft.x = (int) left;//左上
                                    showChar.topLeft.y = (int) (lineBottom - lineHeight);
                                    showChar.bottomLeft = new Point();
                                    showChar.bottomLeft.x = showChar.topLeft.x;//左下
                                    showChar.bottomLeft.y = (int) lineBottom;
                                    showChar.topRight = new Point();
                                    showChar.topRight.x = (int) right;//右上
                                    showChar.topRight.y = showChar.topLeft.y;
                                    showChar.bottomRight = new Point();
                                    showChar.bottomRight.x = showChar.topRight.x;//右下
                                    showChar.bottomRight.y = showChar.bottomLeft.y;

                                    // charIndex is pre-incremented and runs on across pages and
                                    // chapters, so the first drawn character gets index 1.
                                    showChar.index = ++charIndex;
                                    left = right;//下一个点
                                }
                            }

                        }

                        // The last title line is followed by the title paragraph gap, and the
                        // other title lines by the title line gap.
                        pageLine += i == (pageText.titleLines - 1) ?
                                loader.titlePara : loader.titleInterval;

                        if (!drewIndexContent && currentChapterIndex == loader.chapterPos && pageLine > loader.titlePara) {
                            loader.firstLineIndex = i;
                            drewIndexContent = true;
                        }
                    }

                    if (pageLine > visibleBottom)
                        break;

                    if (currentPageIndex == 0 && currentChapterIndex == 0) {
                        pageLine += 0;
                    }

                    if (pageLine > visibleBottom)
                        break;

                    // Body lines start right after the title lines.
                    for (i = pageText.titleLines; i < pageText.getLineCount(); ++i) {
                        String lineText = pageText.getLine(i);
                        content += lineText.length();
                        // 在本章中的字符位置
                        int position = content;
                        // For a page with a nonzero position, the chapter's character count up to
                        // the previous position is added; e.g. 10 title characters and a
                        // 20-character first line give content 30 on top of that count.
                        if (pageText.position != 0) {
                            position = curChapter.getCharCount(pageText.position - 1) + content;
                        }

                        // A body line is highlighted when its paragraph is the one being read
                        // aloud, in the chapter read aloud.
                        boolean lineRead = TalkState.isTalking && currentChapterIndex == loader.chapterPos
                                && loader.highlightIndex == curChapter.getParagraphIndex(position);
                        loader.textPaint.setColor(lineRead ? loader.context.getResources().getColor(R.color.noneFF4F53) : loader.pageStyle.textColor);
                        if (pageLine > visibleBottom)
                            break;

                        if (pageLine > displayTop) {
                            // Only the width of the layout's first line is used, as the target
                            // width when the line is justified.
                            Layout tempLayout = new StaticLayout(lineText, loader.textPaint, loader.visibleWidth, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, false);
                            int moveLen = 0;
                            float desiredWidth = StaticLayout.getDesiredWidth(lineText, tempLayout.getLineStart(moveLen), tempLayout.getLineEnd(moveLen), loader.textPaint);
                            if (loader.needJustify(lineText)) {
                                loader.drawJustifiedLine(canvas, lineText, desiredWidth, loader.textPaint, pageLine, i, pageText.showLines);
                            } else {
                                canvas.drawText(loader.convertText(lineText), loader.marginWidth, pageLine, loader.textPaint);
                            }
                            // Character boxes start at the left margin, moved past the width of
                            // two converted spaces when the line is indented.
                            float left = loader.marginWidth;
                            if (loader.hasIndent(lineText)) {
                                left += StaticLayout.getDesiredWidth(BookHolder.convert("  "), loader.textPaint);
                            }
                            //计算坐标

                            float lineBottom = pageLine + loader.textPaint.getFontMetrics().descent;
                            float top = Math.abs(textMetrics.ascent);
                            float lineHeight = top + Math.abs(textMetrics.descent);
                            List<ShowLine> pageLines = pageText.showLines;
                            if (pageLines != null) {
                                ShowLine showLine = pageLines.get(i);
                                for (ShowChar showChar : showLine.chars) {
                                    float right = left + showChar.charWidth;
                                    showChar.topLeft = new Point();
                                    showChar.topLeft.x = (int) left;//左上
                                    showChar.topLeft.y = (int) (lineBottom - lineHeight);
                                    showChar.bottomLeft = new Point();
                                    showChar.bottomLeft.x = showChar.topLeft.x;//左下
                                    showChar.bottomLeft.y = (int) lineBottom;
                                    showChar.topRight = new Point();
                                    showChar.topRight.x = (int) right;//右上
                                    showChar.topRight.y = showChar.topLeft.y;
                                    showChar.bottomRight = new Point();
                                    showChar.bottomRight.x = showChar.topRight.x;//右下
                                    showChar.bottomRight.y = showChar.bottomLeft.y;

                                    showChar.index = ++charIndex;
                                    left = right;//下一个点
                                }
                            }
                        }
                        // A line that ends in a newline closes its paragraph and gets the
                        // paragraph gap instead of the line gap.
                        if (lineText.endsWith("\n"))
                            pageLine += loader.textPara;
                        else
                            pageLine += loader.textInterval;
                        if (!drewIndexContent && currentChapterIndex == loader.chapterPos && (pageLine) >= loader.textPara) {
                            loader.firstLineIndex = i;
                            drewIndexContent = true;
                        }
                    }//绘制内容

                    if ((pageLine) > visibleBottom)
                        break;

                    // The last page of a chapter gets a tip; it reads as the end of the book only
                    // for the last chapter, and readEnd is set only when that page is the loader's
                    // current page.
                    if (currentPageIndex == curChapter.getPageCount() - 1) {
                        String endTip;
                        if (currentChapterIndex == loader.book.realSize - 1) {
                            readEnd = currentPageIndex == loader.pagePos;
                            endTip = "⎯ ⎯ 所有章节已读完 ⎯ ⎯";
                        } else {
                            endTip = "⎯ ⎯ 本章完 ⎯ ⎯";
                        }
                        // With a textPara of 30, the tip's baseline sits 30 below the text and the
                        // next content starts 90 below the text.
                        pageLine += loader.textPara;
                        canvas.drawText(endTip, (float) loader.displayWidth / 2, pageLine, loader.tipPaint);
                        pageLine = 2 * loader.textPara + pageLine;
                    }

                    if (pageLine > visibleBottom)
                        break;

                    // A one-page chapter takes up at least its page height, so a short chapter
                    // still fills a page before the next one begins.
                    if (curChapter.getPageCount() == 1) {
                        float single = loader.getPageHeight(curChapter, currentPageIndex);
                        if (pageLine - line < single) {
                            pageLine = line + single;
                        }

                        if ((pageLine) > visibleBottom)
                            break;
                    }

                    //翻页
                    if (currentPageIndex >= (curChapter.getPageCount() - 1)) {
                        // A new chapter starts 60 px below the end of the previous one.
                        float nextLine = pageLine + 60;
                        currentChapterIndex++;
                        currentPageIndex = 0;
                        line = nextLine;
                    } else {
                        currentPageIndex++;
                        line = pageLine;
                    }
                    // When the end of the book is on the current page and the next content would
                    // start inside the visible height, reachedEnd freezes forward scrolling in
                    // later frames.
                    if (readEnd && line < loader.visibleHeight) {
                        loader.reachedEnd = true;
                        break;
                    }
                }
            }
        }



        //章节绘制完成
        canvas.restore();
        // The movement is drawn once; the next frame starts from here.
        touchY = scrollY;

    }


    @Override
    public synchronized void startScroll() {
        super.startScroll();
        // super.startScroll runs first, then a vertical fling from scrollY with the tracker's y
        // velocity, bounded to ten view heights in either direction.
        scroller.fling(0, (int) scrollY, 0, (int) velocityTracker.getYVelocity(), 0, 0, -10 * height, 10 * height);
    }

    @Override
    public boolean shiftBitmaps() {
        // Scroll mode keeps no page bitmaps to rotate; draw turns pages itself.
        return false;
    }

    @Override
    public Bitmap getBitmap(int dir) {
        return cacheBitmap;
    }

    public void animateTurn(Direction direction) {
        // Resetting the down point and position to 0 makes the first frame's delta start from
        // zero.
        setDown(0, 0);
        setPosition(0, 0);
        switch (direction) {
            case NEXT:
                super.startScroll();
                // NEXT moves scrollY from 0 to 300 - height over 300 ms; the falling scrollY
                // yields positive deltas, moving the text forward by up to height - 300, e.g. 1700
                // px on a 2000 px view.
                scroller.startScroll(0, 0, 0, 300 - height, 300);
                break;
            case PREV:
                super.startScroll();
                // PREV mirrors NEXT and moves back by the same amount.
                scroller.startScroll(0, 0, 0, height - 300, 300);
                break;
        }
    }
}
