/*
 * Splits text into lines that fit a pixel width in a given font, up to as many lines as fit the
 * height. wrap asks breakAtWord for each line; it cuts at the last space until the text fits, or
 * falls back to breakAtChar when no space remains. Each break records lastBreak, which wrap uses
 * to start the next line.
 */
import javax.microedition.lcdui.Font;

public final class TextWrapper
{
   private String[] lines;
   private String[] lineBuffer;
   private int maxWidth;
   private int maxHeight;
   private int lastBreak;
   private int maxLines;
   private Font font;

  public TextWrapper(Font font, int maxWidth, int maxHeight)
  {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.font = font;
    // This is integer division, so 100 pixels of height with a 14-pixel font gives 7 lines.
    this.maxLines = (this.maxHeight / this.font.getHeight());
    this.lineBuffer = new String[this.maxLines];
  }

  public TextWrapper(Font font, int maxWidth)
  {
    this(font, maxWidth, SplashCanvas.screenHeight);
  }

  private String breakAtWord(String text)
  {
    if (this.font.stringWidth(text) < this.maxWidth)
      return text;
    this.lastBreak = text.lastIndexOf(' ');
    if (this.lastBreak == -1)
      return breakAtChar(text);
    return breakAtWord(text.substring(0, this.lastBreak));
  }

  public final String[] wrap(String text)
  {
    int i;
    for (i = 0; i < this.maxLines; i++)
    {
      this.lineBuffer[i] = breakAtWord(text);
      // A line equal to the remaining text means the rest fitted, so the loop stops early.
      if (text.equals(this.lineBuffer[i]))
        break;
      text = text.substring(this.lastBreak + 1);
    }
    // A text that needs more lines than maxLines keeps the first maxLines.
    if (i == this.maxLines)
      i--;
    this.lines = new String[i + 1];
    for (int j = 0; j < i + 1; j++)
      this.lines[j] = this.lineBuffer[j];
    return this.lines;
  }

  private String breakAtChar(String text)
  {
    if (this.font.stringWidth(text) < this.maxWidth)
    {
      String str = text.substring(0, text.length() - 2);
      this.lastBreak = (str.length() - 1);
      return str;
    }
    return breakAtChar(text.substring(0, text.length() - 1));
  }
}
