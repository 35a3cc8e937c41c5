/*
 * Shrinks or enlarges an LCDUI image to a given size by reading its ARGB pixels and rebuilding a
 * new image from them. The public entry point always takes the smooth path, which averages a run
 * of neighbouring pixels per channel, first along each row and then down each column. The
 * resulting image keeps per-pixel alpha.
 */
import javax.microedition.lcdui.Image;

public final class ImageScaler {
    /**
     * Copies every source pixel into an int array and hands it to scale with smoothing on. Width
     * and height must be positive, since the fixed-point steps divide by them.
     */
    public static Image scaleImage(Image image, int width, int height)
    {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int imagePixels[] = new int[srcWidth * srcHeight];
        image.getRGB(imagePixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        image = scale(imagePixels, srcWidth, srcHeight, width, height, true);
        return image;
    }

    // Smooth scaling averages source pixels horizontally into an intermediate
    // buffer, then vertically into the result; steps use 13-bit fixed point.
    private static Image scale(int src[], int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                               boolean smooth)
    {
        int dst[] = new int[dstWidth * dstHeight];
        if(!smooth)
        {
            for(int row = 0; row < dstHeight; row++)
            {
                for(int col = 0; col < dstWidth; col++)
                {
                    // Nearest-neighbour mapping, e.g. srcWidth 150 and dstWidth 75 give col 10 →
                    // srcX 20, so every second source pixel is kept.
                    int srcX = (col * srcWidth) / dstWidth;
                    int srcRowStart = ((row * srcHeight) / dstHeight) * srcWidth;
                    dst[col + row * dstWidth] = src[srcX + srcRowStart];
                }

            }

        } else
        {
            // Example: srcWidth 150, dstWidth 75 gives stepX (150 << 13) / 75 = 16384, i.e. 2.0;
            // column 10 then reads source pixels 20 to 22.
            int stepX = (srcWidth << 13) / dstWidth;
            int stepY = (srcHeight << 13) / dstHeight;
            // Holds the horizontally scaled rows at full source height, dstWidth pixels per row,
            // for the vertical pass.
            int rows[] = new int[dstWidth * srcHeight];
            for(int row = 0; row < srcHeight; row++)
            {
                for(int col = 0; col < dstWidth; col++)
                {
                    int count = 0;
                    int alpha = 0;
                    int red = 0;
                    int green = 0;
                    int blue = 0;
                    int pos = (col * stepX) >> 13;
                    int end = ((col + 1) * stepX) >> 13;
                    do
                    {
                        int pixel = src[pos + row * srcWidth];
                        // Masking before the unsigned shift yields alpha as 0..255 rather than a
                        // sign-extended value.
                        alpha += (pixel & 0xff000000) >>> 24;
                        red += (pixel >> 16) & 0xff;
                        green += (pixel >> 8) & 0xff;
                        blue += pixel & 0xff;
                        count++;
                    } while(++pos <= end && pos < srcWidth);
                    // Each channel is the integer mean of the run; count is at least 1 because the
                    // do-while body runs once.
                    rows[col + row * dstWidth] = (alpha / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
                }

            }

            for(int col = 0; col < dstWidth; col++)
            {
                for(int row = 0; row < dstHeight; row++)
                {
                    int count = 0;
                    int alpha = 0;
                    int red = 0;
                    int green = 0;
                    int blue = 0;
                    int pos = (row * stepY) >> 13;
                    int end = ((row + 1) * stepY) >> 13;
                    do
                    {
                        // Walks down column col of the intermediate buffer, where a step of one
                        // source row is dstWidth entries.
                        int pixel = rows[col + pos * dstWidth];
                        alpha += (pixel & 0xff000000) >>> 24;
                        red += (pixel >> 16) & 0xff;
                        green += (pixel >> 8) & 0xff;
                        blue += pixel & 0xff;
                        count++;
                    } while(++pos <= end && (col + pos * dstWidth) < rows.length);
                    if((alpha = alpha / count) > 255)
                    {
                        alpha = 255;
                    }
                    if((red = red / count) > 255)
                    {
                        red = 255;
                    }
                    if((green = green / count) > 255)
                    {
                        green = 255;
                    }
                    if((blue = blue / count) > 255)
                    {
                        blue = 255;
                    }
                    dst[col + row * dstWidth] = alpha << 24 | red << 16 | green << 8 | blue;
                }

            }

        }
        // Passing true makes the new image honour the averaged alpha channel.
        return Image.createRGBImage(dst, dstWidth, dstHeight, true);
    }
}
