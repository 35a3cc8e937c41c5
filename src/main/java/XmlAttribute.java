public final class XmlAttribute
{
   private String name;
   private String value;

  /**
   * Both arguments must be non-null, because new String(null) throws NullPointerException.
   */
  public XmlAttribute(String paramString1, String paramString2)
  {
    this.name = new String(paramString1);
    this.value = new String(paramString2);
  }

  public final String getName()
  {
    return this.name;
  }

  public final String getValue()
  {
    return this.value;
  }

  public final String toString()
  {
    // Only the value is escaped. The leading and trailing spaces let attributes be joined
    // directly.
    return " " + this.name + "='" + TextUtil.escapeXml(this.value) + "' ";
  }
}
