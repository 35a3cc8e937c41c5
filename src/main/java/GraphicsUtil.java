/*
 * Fills rectangles with vertical color gradients and draws text over a one-pixel shadow. Both
 * gradient entry points pass their arguments to drawGradientLines, which draws one horizontal line
 * for each row.
 */
import javax.microedition.lcdui.Graphics;

public final class GraphicsUtil
{
  public static void drawGradient(Graphics graphics, int width, int height, int startColor, int endColor)
  {
    drawGradientLines(graphics, startColor, endColor, 0, 0, width, height);
  }

  public static void drawGradientAt(Graphics graphics, int x, int y, int width, int height, int startColor, int endColor)
  {
    drawGradientLines(graphics, startColor, endColor, x, y, width, height);
  }

  public static void drawShadowedString(Graphics graphics, String text, int x, int y, int anchor, int textColor, int shadowColor, boolean doubleText)
  {
    // The shadow is drawn first at (x+1, y+1) so the text drawn after it covers it, and the
    // caller's color is put back at the end.
    int prevColor = graphics.getColor();
    graphics.setColor(shadowColor);
    graphics.drawString(text, x + 1, y + 1, anchor);  
    graphics.setColor(textColor);
    graphics.drawString(text, x, y, anchor);            
    graphics.setColor(prevColor);
  }    

  /**
   * Colors are 0xRRGGBB. Each channel steps by (end - start) / height per row, and the result is
   * truncated to int. With height 0 the loop draws nothing.
   */
  private static void drawGradientLines(Graphics graphics, int startColor, int endColor, int x, int y, int width, int height)
  {
    int startX = x;
    int endX = startX + width;
         
    int startR = (startColor >>> 16) & 0xFF;
    int startG = (startColor >>> 8)  & 0xFF;
    int startB = (startColor >>> 0)  & 0xFF;  
                
    int endR = (endColor >>> 16) & 0xFF;
    int endG = (endColor >>> 8)  & 0xFF;
    int endB = (endColor >>> 0)  & 0xFF;  
    double incR = ((double) (endR - startR)) / (double) height;
    double incG = ((double) (endG - startG)) / (double) height;        
    double incB = ((double) (endB - startB)) / (double) height;        

    for (int i = 0; i < height; i += 1)
    {
      // Example: black to 0xFF0000 over 10 rows gives incR 25.5. Row 4 gets red 102 and row 9 gets
      // red 229, so the last row stops one step short of endColor.
      int r = startR + (int) (incR * i);
      int g = startG + (int) (incG * i);
      int b = startB + (int) (incB * i);           
      int c = (r << 16) | (g << 8) | b;        
      graphics.setColor(c);
      graphics.drawLine(startX, y + i, endX, y + i);
    }
  }
}
