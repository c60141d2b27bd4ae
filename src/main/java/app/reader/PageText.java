package app.reader;

import java.util.ArrayList;
import java.util.List;

public final class PageText
{
  public final int pageIndex;
  public final ArrayList<String> lineTexts;
  public List<ShowLine> lines;
  public int lineCount;
  
  public PageText(int pageIndex)
  {
    this.pageIndex = pageIndex;
    this.lineTexts = new ArrayList();
  }
  
  /**
   * Line texts are joined with no separator, so any breaks must already be inside the stored
   * strings.
   */
  public final String getText()
  {
    StringBuilder sb = new StringBuilder();
    int lc = this.lineTexts.size();
    for (int i = 0; i < lc; i++) {
      sb.append(this.lineTexts.get(i));
    }
    String s = sb.toString();
    return s;
  }
  
  /**
   * i must be below getLineCount(). That count comes from lineTexts, not from the lineCount field.
   */
  public final String getLine(int i)
  {
    Object line = this.lineTexts.get(i);
    return (String)line;
  }
  
  public final int getLineCount()
  {
	  return this.lineTexts.size();
  }
}
