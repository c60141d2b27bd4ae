/*
 * One drawn character on a reader page, with its four corner points, width and index, plus a debug
 * toString.
 */
package app.reader;

import android.graphics.Point;

public final class ShowChar
{
  public char character;
  public Point topLeft;
  public Point topRight;
  public Point bottomLeft;
  public Point bottomRight;
  public float charWidth;
  public int index;
  
  public ShowChar()
  {
    // The corner points stay null until assigned, and toString then prints them as "null".
    this.character = ' ';
  }
  
  public String toString()
  {
	    StringBuilder sb = new StringBuilder();
	    sb.append("ShowChar [chardata=");
	    sb.append(character);
	    sb.append(", Selected=");
	    // The Selected entry is a constant false; this class holds no selection state.
	    sb.append(false);
	    sb.append(", TopLeftPosition=");
	    sb.append(topLeft);
	    sb.append(", TopRightPosition=");
	    sb.append(topRight);
	    sb.append(", BottomLeftPosition=");
	    sb.append(bottomLeft);
	    sb.append(", BottomRightPosition=");
	    sb.append(bottomRight);
	    sb.append(", charWidth=");
	    sb.append(charWidth);
	    sb.append(", Index=");
	    sb.append(index);
	    sb.append(']');
	    return sb.toString();
  }
}
