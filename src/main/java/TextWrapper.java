import javax.microedition.lcdui.Font;

/**
 * Splits text into lines narrower than maxWidth, breaking at spaces where possible. It keeps at
 * most maxHeight / font height lines, e.g. 320 / 16 = 20.
 */
public final class TextWrapper
{
   private String[] lines;
   private String[] lineBuffer;
   private int maxWidth;
   private int maxHeight;
   private int lastBreak;
   private int maxLines;
   private Font font;

  public TextWrapper(Font paramFont, int paramInt1, int paramInt2)
  {
    this.maxWidth = paramInt1;
    this.maxHeight = paramInt2;
    this.font = paramFont;
    this.maxLines = (this.maxHeight / this.font.getHeight());
    this.lineBuffer = new String[this.maxLines];
  }

  public TextWrapper(Font paramFont, int paramInt1)
  {
    this(paramFont, paramInt1, SplashCanvas.screenHeight);
  }

  private String breakAtWord(String paramString)
  {
    // A line fits only if its width is strictly less than maxWidth.
    if (this.font.stringWidth(paramString) < this.maxWidth)
      return paramString;
    // lastBreak marks where wrap resumes, which is one past the space.
    this.lastBreak = paramString.lastIndexOf(' ');
    if (this.lastBreak == -1)
      return breakAtChar(paramString);
    return breakAtWord(paramString.substring(0, this.lastBreak));
  }

  public final String[] wrap(String paramString)
  {
    int i;
    for (i = 0; i < this.maxLines; i++)
    {
      this.lineBuffer[i] = breakAtWord(paramString);
      // A line equal to the rest of the text means nothing is left to wrap.
      if (paramString.equals(this.lineBuffer[i]))
        break;
      paramString = paramString.substring(this.lastBreak + 1);
    }
    // A text that needs more lines than maxLines keeps the first maxLines.
    if (i == this.maxLines)
      i--;
    this.lines = new String[i + 1];
    for (int j = 0; j < i + 1; j++)
      this.lines[j] = this.lineBuffer[j];
    return this.lines;
  }

  private String breakAtChar(String paramString)
  {
    if (this.font.stringWidth(paramString) < this.maxWidth)
    {
      String str = paramString.substring(0, paramString.length() - 2);
      this.lastBreak = (str.length() - 1);
      return str;
    }
    // With no space to break at, characters are dropped from the end one at a time until the text
    // fits.
    String str = breakAtChar(paramString.substring(0, paramString.length() - 1));
    return str;
  }
}
