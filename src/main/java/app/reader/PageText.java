/*
 * One page of laid-out reader text: its position, the text of each line, and optional
 * per-character line data.
 */
package app.reader;

import java.util.ArrayList;
import java.util.List;

public final class PageText
{
  public final int position;
  public final ArrayList<String> lineTexts;
  /**
   * showLines, lineCount and titleLines are set by outside code; getLineCount reads
   * lineTexts.size(), not lineCount.
   */
  public List<ShowLine> showLines;
  public int lineCount;
  // The first titleLines lines are the chapter title.
  public int titleLines;
  
  public PageText(int pageIndex)
  {
    this.position = pageIndex;
    this.lineTexts = new ArrayList();
  }
  
  public final String getText()
  {
    StringBuilder sb = new StringBuilder();
    int lc = this.lineTexts.size();
    // Lines are joined with no separator, so ["ab", "cd"] gives "abcd".
    for (int i = 0; i < lc; i++) {
      sb.append(this.lineTexts.get(i));
    }
    return sb.toString();
  }
  
  public final String getLine(int i)
  {
    return this.lineTexts.get(i);
  }
  
  public final int getLineCount()
  {
	  return this.lineTexts.size();
  }
}
