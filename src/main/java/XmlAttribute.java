/**
 * Holds an attribute name and value, copied at construction, and renders them as a space-padded
 * name='value' pair with the value escaped by TextUtil.
 */
public final class XmlAttribute
{
   private String name;
   private String value;

  public XmlAttribute(String name, String value)
  {
    this.name = new String(name);
    this.value = new String(value);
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
    return " " + this.name + "='" + TextUtil.escapeXml(this.value) + "' ";
  }
}
