/*
 * One displayed line as a list of ShowChar, readable back as a plain string.
 */
package app.reader;

import java.util.List;

public final class ShowLine
{
  public List<ShowChar> chars;
  
  public String getText()
  {
    // A null or empty chars list yields ""; otherwise the characters are joined in list order, so
    // 'h', 'i' gives "hi".
    if (this.chars == null) {
      return "";
    }
    if (this.chars.isEmpty()) {
      return "";
    }
    String str = "";
    for (ShowChar showChar : this.chars) {
    	str = new StringBuilder(str).append(showChar.character).toString();
    }
    return str;
  }
  
  public final String toString()
  {
	    return new StringBuilder("ShowLine [Linedata=").append(getText()).append(']').toString();
 
  }
}
