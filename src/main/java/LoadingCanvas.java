/*
 * Full-screen loading screen that shows a message and an animated progress indicator. The public
 * constructor starts a max-priority worker that calls repaint every 200 ms while running is true.
 * Each paint advances the progress value, so that timer drives the animation. Calling stop or
 * pressing the right soft key clears running, which ends the loop after its current sleep. The
 * right soft key also hands the display back to the given Connection2.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas implements Runnable {
  private LoadingCanvas self;
  private boolean running = false;
  private boolean loading = true;
  private String message;
  private int progress = -1;
  private int frames;
  private Thread worker;
  private Connection2 returnTo = null;

  public LoadingCanvas(Connection2 returnTo, String message, boolean animate) {

    this(message);
    this.setFullScreenMode(true);
    this.self = this;
    this.returnTo = returnTo;

    // running starts false, so each canvas built through this constructor starts exactly one
    // worker.
    if (!this.self.running) {

      this.self.running = true;
      this.self.worker = new Thread(this.self);
      this.self.worker.setPriority(Thread.MAX_PRIORITY);
      this.self.worker.start();
    }
  }

  public final void stop() {

    this.running = false;
    this.self = null;
  }

  String text;

  public LoadingCanvas() {
    this(null, null, false);
  }

  final void setMessage(String message) {
    this.message = message;
  }

  final void setProgress(int progress) {
    this.progress = progress;
  }

  private LoadingCanvas(String message) {

    this.message = message;
    this.setFullScreenMode(true);
  }

  protected final void paint(Graphics graphics) {

     this.setFullScreenMode(true); 
    int width = getWidth();
    int y = getHeight() / 2;
    // The bar spans two thirds of the width: a width of 240 gives 160, with the bar starting at x
    // = 40.
    int progressWidth = (getWidth() << 1) / 3;
    String curMessage = TextUtil.truncateToWidth(this.message, width - 20, graphics.getFont());
    int messageWidth = graphics.getFont().stringWidth(curMessage);

    graphics.setColor(0x000000);
    graphics.fillRect(0, 0, SplashCanvas.screenWidth,
        SplashCanvas.screenHeight);
    GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight,
        Layout.colorDark, Layout.colorMid);

    graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2
        - (Layout.getThumbnail().getWidth()) / 2, 5, Graphics.LEFT
        | Graphics.TOP);
    graphics.setColor(234, 123, 99);
    graphics.drawString(curMessage, (getWidth() - messageWidth) / 2, y - 10,
        Graphics.LEFT | Graphics.TOP);

    int x = (getWidth() - progressWidth) / 2;
    int y1 = y + 10;

    // The first four paints show no indicator. frames stops at 5, so the indicator appears from
    // the fifth paint on.
    if (this.frames < 5) {

      this.frames++;

    }

    if (this.frames == 5) {

      if (this.loading) {
        // Progress goes from -1 to 0, then 25, 50, 75 and 100, then back to 0, one step per paint.
        this.progress = this.progress != -1 && this.progress != 100 ? this.progress + 25
            : 0;
        drawProgressBar(graphics, x, y1 + 10, progressWidth, false);

      } else if (this.progress != -1) {
        drawProgressBar(graphics, x, y1 + 10, progressWidth, true);
      }

    }

    graphics.drawImage(Resources.loadImage(117), SplashCanvas.screenWidth
        - Resources.loadImage(117).getWidth() - Layout.marginRight,
        SplashCanvas.screenHeight - Layout.marginBottom
            - Resources.loadImage(117).getHeight(), Graphics.LEFT
            | Graphics.TOP);

  }

  private void drawProgressBar(Graphics graphics, int x, int y, int width,
      boolean showPercent) {

    // Draws five white 10x10 squares at x, 2x, up to 5x, so their spacing equals the bar's left
    // offset.
    for (int i = 1; i < 6; i++) {

      graphics.setColor(Layout.colorWhite);
      graphics.fillRect(x * i, y, 10, 10);
    }

    // A background-colored square with side 10 + 6r, where r is 0 to 2, is centered at x + width *
    // progress / 100. Example: width 160, progress 50 and r 2 give a 22-pixel square starting at x
    // + 74.
    Random random = new Random();
    int r = random.nextInt(3);
    graphics.setColor(Layout.colorBackground);
    graphics.fillRect(x - r * 3 + width * this.progress / 100, y - r * 3, 10
        + (r * 3 << 1), 10 + (r * 3 << 1));

    if (showPercent) {

      graphics.setColor(Layout.colorWhite);
      String curPerc = new StringBuffer(String.valueOf(this.progress))
          .append("%").toString();
      graphics.drawString(curPerc,
          x + (width - graphics.getFont().stringWidth(curPerc)) / 2, y,
          Graphics.LEFT | Graphics.TOP);
    }
  }

  public final void run() {
    while (this.running) {
      try {

        Thread.sleep(200);

      } catch (InterruptedException e) {

      }

      this.repaint();
    }
  }

  public final void keyPressed(int keyCode) {
	   // Keys whose name from the app's keys object is non-empty are ignored, and only the rest
	   // reach the right-soft-key check.
	   if (!AppManager.getApp().keys.keyName(keyCode).equals("")) {
  		 
  	 } else
    if (AppManager.isRightSoftKey(keyCode)) {

      this.running = false;

      this.returnTo.active = true;
      AppManager.getDisplay().setCurrent(this.returnTo);

    }

  }

}
