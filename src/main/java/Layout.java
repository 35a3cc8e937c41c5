import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Holds the fonts, colors, margins and shared images used
 * for laying out the screens.
 */
public final class Layout {


    /**
     * The singleton instance.
     */
    private static Layout instance;

    /**
     * The white color.
     */
    public static int colorWhite = 0xFFFFFF;
    /**
     * The background color.
     */
    public static int colorBackground = 0xCD8032;

    /**
     * The accented color.
     */
    public static int colorAccent = 0xF3AD3E;
    /**
     * The title fonts.
     */
    public static final Font titleFont;
    /**
     * The text font.
     */
    public static final Font textFont;
    /**
     * The label font.
     */
    public static final Font labelFont;
    /**
     * The bold font.
     */
    public static final Font boldFont;
    /**
     * The black color.
     */
    public static int colorBlack = 0x000000;
    /**
     * The dark color.
     */
    public static int colorDark = 0x515151;
    /**
     * The mid color.
     */
    public static int colorMid = 0x262626;
    /**
     * The clear color.
     */
    public static int colorClear = 0x00000000;
    /**
     * The left margin.
     */
    public static int marginLeft = 3;
    /**
     * The right margin.
     */
    public static int marginRight = 3;
    /**
     * The bottom margin.
     */
    public static int marginBottom = 3;
    /**
     * The color of a selected item.
     */
    public static int colorSelected = 0xFFD3;
    /**
     * The thumbnail image.
     */
    private static Image thumbnail = null;

    /**
     * The banner image.
     */
    private static Image banner = null;

    /**
     * Calculated max height of the thumbnail image based on
     * the screen size.
     */
    protected static final int thumbnailMaxHeight =
            SplashCanvas.screenHeight / 5 - 6;

    /**
     * The title height .
     */
    protected static final int titleHeight;
    /**
     * The footer height.
     */
    protected static final int footerHeight;

    static {
        // The title, text and label fonts all use the same small, plain system font.
        titleFont = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);

        textFont = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);

        labelFont = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);

        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Images 127 (bar.png) and 120 (option.png) must load during class initialization. A null
        // image here throws NullPointerException and leaves Layout unusable.
        titleHeight =
                Resources.loadImage(127).getHeight();
        footerHeight =
                Resources.loadImage(120).getHeight();
    }

    /**
     * Gets the singleton instance.
     *
     * @return the singleton instance of the Layout class
     */
    public static Layout getInstance() {
        // The instance is created on the first call.
        if (instance == null) {
            instance = new Layout();
        }
        return instance;
    }

    /**
     * Replaces the specified substring in the source
     * string with another string.
     *
     * @param  source the source string
     * @param  find   the substring
     * @param  repl   the replacement string
     * @return the new string with the substitution
     */
    public static String replace(String source, String find, String repl) {

        // Example: replace("a b c", " ", "%20") gives "a%20b%20c". find must not be empty, because
        // with length 0 the index next never advances and the loop never ends.
        int i = 0;
        // return the source string when the substring is not found
        if ((i = source.indexOf(find)) == -1) {
            return source;
        }

        int findLength = find.length();
        char[] sa = source.toCharArray();
        StringBuffer result = new StringBuffer();
        int next = 0;

        for (; i != -1; i = source.indexOf(find, next)) {
            // Copies the text between the end of the previous match and the start of this one.
            result.append(sa, next, i - next);
            result.append(repl);
            next = i + findLength;
        }
        // Appends whatever follows the last match.
        result.append(sa, next, sa.length - next);

        return result.toString();
    }

    private static Image sourceImage;
    protected static Image scaledSource;
    protected static Image overlayImage;
    /**
     * Loads the shared images.
     */
    static {
        // The half-size copy of 2.png is made once. For example, a 40x30 source gives 20x15.
        sourceImage = Resources.loadImage(135);
        scaledSource =
                ImageScaler.scaleImage(sourceImage,
                sourceImage.getWidth() / 2, sourceImage.getHeight() / 2);

        overlayImage = Resources.loadImage(136);
    }

    /**
     * Scales the specified source image so that it fits into the
     * available width and half of the available height.
     *
     * @param  source  the image to scale
     * @param  availableWidth the available width
     * @param  availableHeight the available height
     * @return the scaled image
     */
    public static Image scaleImage(Image source,
            int availableWidth, int availableHeight) {

        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();

        // The image is only ever shrunk, never enlarged, and the aspect ratio is not kept. With
        // 240 pixels available, a 300-pixel-wide image becomes 220 wide.
        if (originalWidth >= availableWidth) {
            originalWidth = availableWidth - 20;
        }

        // With 320 pixels available, any height of 160 or more becomes 145.
        if (originalHeight >= availableHeight / 2) {
            originalHeight = availableHeight / 2 - 15;
        }

        return ImageScaler.scaleImage(source, originalWidth,
                originalHeight);
    }

    /**
     * Loads the thumbnail image from the resource.
     */
    public static void loadThumbnail() {
        thumbnail = Resources.loadImage(100);
        int h = thumbnail.getHeight();
        int w = thumbnail.getWidth();
        // if the thumbnail height is greater than
        // the maximum thumbnail height, resize it to fit
        if (h > thumbnailMaxHeight) {
            int newWidth = w;
            int newHeight = thumbnailMaxHeight - 10;
            thumbnail = ImageScaler.scaleImage(thumbnail,
                    newWidth, newHeight);
        }
    }

    /**
     * Loads the banner image from the resource.
     */
    public static void loadBanner() {
        banner = Image.createImage(Resources.loadImage(127));
        // This uses the same test that makes loadThumbnail shrink image 100. When it is true, the
        // banner becomes screen-wide and two pixels taller than the title font.
        if (Resources.loadImage(100).getHeight() > thumbnailMaxHeight) {
            int newWidth = SplashCanvas.screenWidth;
            int newHeight = titleFont.getHeight() + 2;
            banner = ImageScaler.scaleImage(banner,
                    newWidth, newHeight);
        }
    }
    private static Image icon = null;
    public static void loadIcon() {
        icon = Resources.loadImage(138);
    }
    public static Image getIcon(){
        return icon;
    }
    /**
     * Gets the thumbnail of the application.
     *
     * @return the application thumbnail image
     */
    public static Image getThumbnail() {
        return thumbnail;
    }

    /**
     * Gets the banner of the application.
     *
     * @return the application banner image
     */
    public static Image getBanner() {
        return banner;
    }

    /**
     * Returns the camera capture format
     * currently supported by the platform
     *
     * @return Camera capture format or null if not supported.
     */
    public static String detectCaptureUrl() {
        // If the system has no snapshot encodings, the loop never runs and null is returned.
        String url = null;
        boolean available = System.getProperty(
                "video.snapshot.encodings") != null;
        // Precedence in locator ordering
        String[] locators = {
            "capture://video", "capture://camera", "capture://image"
        };
        // The loop stops at the first locator that creates a player, which is closed again.
        for (int n = 0; available && url == null && n < locators.length; n++) {
            try {
                Manager.createPlayer(locators[n]).close();
                url = locators[n];
            } catch (Exception ex) {
            }
        }
        return url;
    }
}
