package app.reader;

import java.util.List;

public final class ShowLine
{
  public List<ShowChar> chars;
  
  /**
   * Returns "" for a null or empty list. Otherwise it returns the characters joined in list order.
   */
  public String getText()
  {
    List<ShowChar> pl = this.chars;
    if (pl == null) {
      return "";
    }
    if (pl.isEmpty()) {
      return "";
    }
    String str = "";
    for (ShowChar pc : pl) {
    	str = new StringBuilder(str).append(pc.character).toString();
    }
    return str;
  }
  
  public final String toString()
  {
	    return new StringBuilder("ShowLine [Linedata=").append(getText()).append(']').toString();
 
  }
}
