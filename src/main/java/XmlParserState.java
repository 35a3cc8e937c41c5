/*
 * Gathers XML parser callbacks into lists of MediaItem, Contact and DetailItem objects and a
 * status flag. startElement reads media and contact attributes and makes any other element the
 * current key. setValue stores text, and the end of a plain element files key and text into the
 * shared attributes table. The end of media, contact or content turns that table into objects and
 * clears it. Calls must come in the order start, setValue, end for each child, since start clears
 * key and value.
 */
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class XmlParserState
{
   XmlParser parser = new XmlParser(this);
   private static XmlParserState instance = null;
   private String name;
   private String type;
   private String uploadDate;
   private String userName;
   private String currentKey;
   private String currentValue;
   /**
    * Holds child element text keyed by element name until the enclosing media, contact or content
    * element ends.
    */
   private Hashtable attributes;
   private MediaItem media;
   private String browseUrl;
   private String url;
   private String albumUrl;
   private String thumbUrl;
   private String title;
   private String description;
   Vector mediaList = new Vector();
   Vector contacts = new Vector();
   Vector contentItems = new Vector();
   boolean ok = false;
   private String firstName;
   private String lastName;
   private String primaryEmail;
   private String albumUrlValue;
   private String memoryUsed;
   private String memoryAllowed;
   private String accountType;
   private String albumType;
   private String totalPictures;
   private String preferredPictureSize;
   private String oauthToken;
   private String oauthTokenSecret;
   private String subdomain;
   private String homeUrl;

   public XmlParserState()
  {
    this.attributes = new Hashtable();
  }

  /**
   * Creates the shared instance on the first call and returns it afterwards; the public
   * constructor can still make separate ones.
   */
  static XmlParserState getInstance()
  {
    if (instance == null)
    {
    	instance = new XmlParserState();
    }
    return instance;
  }

  public final void startElement(String element, Vector attributeList)
  {
    // Cleared on each start so text from a previous element is never filed under a new key.
    this.currentKey = null;
    this.currentValue = null;
    if (element.equals("media"))
    {
       this.name = TextUtil.findAttribute(attributeList, "name");
       this.type = TextUtil.findAttribute(attributeList, "type");
       this.uploadDate = TextUtil.findAttribute(attributeList, "uploaddate");
      try
      {
        // uploaddate is read as seconds, so 1000 becomes 1000000 ms before Date formats it. Any
        // value that Long.parseLong rejects is kept as read.
        long l = Long.parseLong(this.uploadDate) * 1000L;
        this.uploadDate = new Date(l).toString();
      }
      catch (Exception ex)
      {
      }
       this.userName = TextUtil.findAttribute(attributeList, "username");
    }
    else if (!element.equals("content"))
    {
      if (element.equals("contact"))
      {
         this.firstName = TextUtil.findAttribute(attributeList, "first");
         this.lastName = TextUtil.findAttribute(attributeList, "last");
         this.primaryEmail = TextUtil.findAttribute(attributeList, "primary_email");
      }
      else
      {
         this.currentKey = element;
      }
    }
  }

  public final void endElement(String element)
  {
    Enumeration keys;
    String key;
    String value;
    if (element.equals("media"))
    {
      // Only browseurl, url, albumurl, thumb, title and description are copied out. A missing one
      // is passed as null, since these fields are reset after each media item.
      for (keys = this.attributes.keys(); keys.hasMoreElements(); )
      {
        key = (String)keys.nextElement();
        value = (String)this.attributes.get(key);
        if (key.equals("browseurl"))
          this.browseUrl = value;
        else if (key.equals("url"))
          this.url = value;
        else if (key.equals("albumurl"))
          this.albumUrl = value;
        else if (key.equals("thumb"))
          this.thumbUrl = value;
        else if (key.equals("title"))
        {
          this.title = value;
          if (this.title == null)
            this.title = "";
        }
        else
        {
          if (!key.equals("description"))
            continue;
          this.description = value;
          if (this.description != null)
            continue;
          this.description = "";
        }
      }
      // name, type, uploadDate and userName come from the media start tag; the rest come from
      // child elements.
      this.media = new MediaItem(this.name, this.type, this.uploadDate, this.userName, this.browseUrl, this.url, this.albumUrl, this.thumbUrl, this.title, this.description);
      this.mediaList.addElement(this.media);
      // Clearing the table and the URL fields keeps one media element's values out of the next.
      this.attributes.clear();
      this.browseUrl = this.url = this.albumUrl = this.thumbUrl = this.title = this.description = null;
    }
    else if (element.equals("contact"))
    {
      // Child elements first, last and primary_email override values read from the contact tag's
      // attributes.
      for (keys = this.attributes.keys(); keys.hasMoreElements(); )
      {
        key = (String)keys.nextElement();
        value = (String)this.attributes.get(key);
        if (key.equals("first"))
          this.firstName = value;
        if (key.equals("last"))
          this.lastName = value;
        if (!key.equals("primary_email"))
          continue;
        this.primaryEmail = value;
      }
      Contact contact = new Contact(this.firstName, this.lastName, this.primaryEmail);
      this.contacts.addElement(contact);
      this.attributes.clear();
    }
    else if (element.equals("content"))
    {
      // Each recognized key adds one DetailItem. They come in Hashtable enumeration order, so rows
      // need not follow the document order.
      for (keys = this.attributes.keys(); keys.hasMoreElements(); )
      {
        key = (String)keys.nextElement();
        value = (String)this.attributes.get(key);
        if (key.equals("username"))
        {
          this.userName = value;
          this.contentItems.addElement(new DetailItem("User Name", this.userName));
        }
        if (key.equals("album_url"))
        {
          this.albumUrlValue = value;
          // A URL wider than the screen is wrapped to the width left after "URL:". The first line
          // gets the label URL and later lines get NONE.
          if (Layout.textFont.stringWidth(this.albumUrlValue) > SplashCanvas.screenWidth)
          {
            String[] lines = new TextWrapper(Layout.textFont, SplashCanvas.screenWidth - Layout.textFont.stringWidth("URL:"), SplashCanvas.screenHeight).wrap(this.albumUrlValue);
            for (int i = 0; i < lines.length; i++)
            {
               DetailItem item = null;
              if (i == 0)
              {
                item = new DetailItem("URL", lines[0]);
              }
              else
              {
                item = new DetailItem("NONE", lines[i]);
              }
              this.contentItems.addElement(item);
            }
          }
          else
          {
            this.contentItems.addElement(new DetailItem("URL", this.albumUrlValue));
          }
        }
        if (key.equals("megabytes_used"))
        {
          // For example, 250 becomes "250 MB".
          this.memoryUsed = (value + " MB");
           this.contentItems.addElement(new DetailItem("Memory Used", this.memoryUsed));
        }
        if (key.equals("megabytes_allowed"))
        {
          this.memoryAllowed = (value + " MB");
           this.contentItems.addElement(new DetailItem("Memory Allowed", this.memoryAllowed));
        }
        if (key.equals("premium"))
        {
          this.accountType = value;
          // Only "0" maps to the general label; any other value counts as premium.
          if (this.accountType.equals("0"))
            this.accountType = "Genaral";
          else
            this.accountType = "Premium";
          this.contentItems.addElement(new DetailItem("Account Type", this.accountType));
        }
        if (key.equals("public"))
        {
          this.albumType = value;
          this.contentItems.addElement(new DetailItem("Album Type", this.albumType));
        }
        if (key.equals("total_pictures"))
        {
          this.totalPictures = value;
          this.contentItems.addElement(new DetailItem("Total  Picture", this.totalPictures));
        }
        if (key.equals("preferred_picture_size"))
        {
          this.preferredPictureSize = value;
          this.contentItems.addElement(new DetailItem("Prefer Picture Size", this.preferredPictureSize));
        }
        if (key.equals("oauth_token"))
        {
          this.oauthToken = value;
          this.contentItems.addElement(new DetailItem("oauth_token", this.oauthToken));
        }
        if (key.equals("oauth_token_secret"))
        {
          this.oauthTokenSecret = value;
          this.contentItems.addElement(new DetailItem("oauth_token_secret", this.oauthTokenSecret));
        }
        if (key.equals("subdomain"))
        {
          this.subdomain = value;
          this.contentItems.addElement(new DetailItem("subdomain", this.subdomain));
        }
        if (!key.equals("homeurl"))
          continue;
        this.homeUrl = value;
        this.contentItems.addElement(new DetailItem("homeurl", this.homeUrl));
      }
      this.attributes.clear();
    }
    else if ((element.equals("status")) || (element.equals("GET")))
    {
      if (element.equals("status"))
      {
        // ok becomes true only for status text "OK" or "ok", so a missing status text gives false.
        // GET is consumed without effect.
        if (("OK".equals(this.currentValue)) || ("ok".equals(this.currentValue)))
          this.ok = true;
        else
          this.ok = false;
      }
    }
    else
    {
      // Empty description or title elements are filed as empty strings. Other elements with no
      // text are not filed.
      if (("description".equals(this.currentKey)) && (this.currentValue == null))
        this.currentValue = "";
      if (("title".equals(this.currentKey)) && (this.currentValue == null))
        this.currentValue = "";
      if ((this.currentKey != null) && (this.currentValue != null))
        this.attributes.put(this.currentKey, this.currentValue);
    }
  }

  public final void setValue(String text)
  {
    // Keeps only the latest text; a second call before endElement replaces the first.
    this.currentValue = text;
  }
}
