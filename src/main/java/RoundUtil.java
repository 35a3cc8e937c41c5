/**
 * Rounds half up to the nearest long, so 2.5 gives 3 and -2.5 gives -2.
 */
public final class RoundUtil
{
  public static long round(double d)
  {
    return (long)Math.floor(d + 0.5d); 
  }
}
