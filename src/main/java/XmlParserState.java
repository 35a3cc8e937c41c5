import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Callback target for XmlParser. It builds MediaItem, Contact and DetailItem lists from start and
 * end events and from element text passed to setValue.
 */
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
   * Lazily created shared instance. The constructor stays public, so separate instances can also
   * be made.
   */
  static XmlParserState getInstance()
  {
    if (instance == null)
    {
    	instance = new XmlParserState();
    }
    return instance;
  }

  public final void startElement(String paramString, Vector paramVector)
  {
    // Reset so text from an earlier element can't be stored under this element's key.
    this.currentKey = null;
    this.currentValue = null;
    if (paramString.equals("media"))
    {
       this.name = TextUtil.findAttribute(paramVector, "name");
       this.type = TextUtil.findAttribute(paramVector, "type");
       this.uploadDate = TextUtil.findAttribute(paramVector, "uploaddate");
      try
      {
        // uploaddate is read as seconds since the epoch, while Date takes milliseconds. For
        // example, 1000 becomes 1,000,000 ms. A missing or non-numeric value throws, and the raw
        // attribute text is kept.
        long l = Long.parseLong(this.uploadDate) * 1000L;
        this.uploadDate = new Date(l).toString();
      }
      catch (Exception ex)
      {
      }
       this.userName = TextUtil.findAttribute(paramVector, "username");
    }
    else if (!paramString.equals("content"))
    {
      if (paramString.equals("contact"))
      {
         this.firstName = TextUtil.findAttribute(paramVector, "first");
         this.lastName = TextUtil.findAttribute(paramVector, "last");
         this.primaryEmail = TextUtil.findAttribute(paramVector, "primary_email");
      }
      else
      {
         // Any other element becomes the key under which its text is stored in attributes when the
         // element ends.
         this.currentKey = paramString;
      }
    }
  }

  public final void endElement(String paramString)
  {
    Enumeration localEnumeration;
    String str1;
    String str2;
    if (paramString.equals("media"))
    {
      // Child values gathered in attributes are copied into fields. Keys not named here are
      // ignored.
      for (localEnumeration = this.attributes.keys(); localEnumeration.hasMoreElements(); )
      {
        str1 = (String)localEnumeration.nextElement();
        str2 = (String)this.attributes.get(str1);
        if (str1.equals("browseurl"))
          this.browseUrl = str2;
        else if (str1.equals("url"))
          this.url = str2;
        else if (str1.equals("albumurl"))
          this.albumUrl = str2;
        else if (str1.equals("thumb"))
          this.thumbUrl = str2;
        else if (str1.equals("title"))
        {
          this.title = str2;
          if (this.title == null)
            this.title = "";
        }
        else
        {
          if (!str1.equals("description"))
            continue;
          this.description = str2;
          if (this.description != null)
            continue;
          this.description = "";
        }
      }
      this.media = new MediaItem(this.name, this.type, this.uploadDate, this.userName, this.browseUrl, this.url, this.albumUrl, this.thumbUrl, this.title, this.description);
      this.mediaList.addElement(this.media);
      // Cleared so this element's children don't feed the next record.
      this.attributes.clear();
      this.browseUrl = this.url = this.albumUrl = this.thumbUrl = this.title = this.description = null;
    }
    else if (paramString.equals("contact"))
    {
      // Child elements override values taken from the contact tag's own attributes.
      for (localEnumeration = this.attributes.keys(); localEnumeration.hasMoreElements(); )
      {
        str1 = (String)localEnumeration.nextElement();
        str2 = (String)this.attributes.get(str1);
        if (str1.equals("first"))
          this.firstName = str2;
        if (str1.equals("last"))
          this.lastName = str2;
        if (!str1.equals("primary_email"))
          continue;
        this.primaryEmail = str2;
      }
      Contact localContact = new Contact(this.firstName, this.lastName, this.primaryEmail);
      this.contacts.addElement(localContact);
      this.attributes.clear();
    }
    else if (paramString.equals("content"))
    {
      // Each known key adds one DetailItem. Hashtable enumeration order is not defined, so the
      // order of details on screen is not fixed.
      for (localEnumeration = this.attributes.keys(); localEnumeration.hasMoreElements(); )
      {
        str1 = (String)localEnumeration.nextElement();
        str2 = (String)this.attributes.get(str1);
        Object localObject;
        if (str1.equals("username"))
        {
          this.userName = str2;
          localObject = new DetailItem("User Name", this.userName);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("album_url"))
        {
          this.albumUrlValue = str2;
          // A URL wider than the screen is wrapped to the width left after the "URL:" label. The
          // first line is labelled "URL" and later lines get "NONE".
          if (Layout.textFont.stringWidth(this.albumUrlValue) > SplashCanvas.screenWidth)
          {
             localObject = new TextWrapper(Layout.textFont, SplashCanvas.screenWidth - Layout.textFont.stringWidth("URL:"), SplashCanvas.screenHeight);
            String[] arrayOfString = ((TextWrapper)localObject).wrap(this.albumUrlValue);
            for (int i = 0; i < arrayOfString.length; i++)
            {
               DetailItem localDetailItem1 = null;
              if (i == 0)
              {
                localDetailItem1 = new DetailItem("URL", arrayOfString[0]);
              }
              else
              {
                localDetailItem1 = new DetailItem("NONE", arrayOfString[i]);
              }
              this.contentItems.addElement(localDetailItem1);
            }
          }
          else
          {
            localObject = new DetailItem("URL", this.albumUrlValue);
            this.contentItems.addElement(localObject);
          }
        }
        if (str1.equals("megabytes_used"))
        {
          this.memoryUsed = (str2 + " MB");
           localObject = new DetailItem("Memory Used", this.memoryUsed);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("megabytes_allowed"))
        {
          this.memoryAllowed = (str2 + " MB");
           localObject = new DetailItem("Memory Allowed", this.memoryAllowed);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("premium"))
        {
          this.accountType = str2;
          // The value is never null here, since only non-null text is put into attributes. "0"
          // maps to the general account label and any other value maps to "Premium".
          if (this.accountType.equals("0"))
            this.accountType = "Genaral";
          else
            this.accountType = "Premium";
          localObject = new DetailItem("Account Type", this.accountType);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("public"))
        {
          this.albumType = str2;
          localObject = new DetailItem("Album Type", this.albumType);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("total_pictures"))
        {
          this.totalPictures = str2;
          localObject = new DetailItem("Total  Picture", this.totalPictures);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("preferred_picture_size"))
        {
          this.preferredPictureSize = str2;
          localObject = new DetailItem("Prefer Picture Size", this.preferredPictureSize);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("oauth_token"))
        {
          this.oauthToken = str2;
          localObject = new DetailItem("oauth_token", this.oauthToken);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("oauth_token_secret"))
        {
          this.oauthTokenSecret = str2;
          localObject = new DetailItem("oauth_token_secret", this.oauthTokenSecret);
          this.contentItems.addElement(localObject);
        }
        if (str1.equals("subdomain"))
        {
          this.subdomain = str2;
          localObject = new DetailItem("subdomain", this.subdomain);
          this.contentItems.addElement(localObject);
        }
        if (!str1.equals("homeurl"))
          continue;
        this.homeUrl = str2;
        localObject = new DetailItem("homeurl", this.homeUrl);
        this.contentItems.addElement(localObject);
      }
      this.attributes.clear();
    }
    else if ((paramString.equals("status")) || (paramString.equals("GET")))
    {
      if (paramString.equals("status"))
      {
        // "OK" in all capitals or all lower case sets ok. Any other text clears it.
        if (("OK".equals(this.currentValue)) || ("ok".equals(this.currentValue)))
          this.ok = true;
        else
          this.ok = false;
      }
    }
    else
    {
      // Empty description and title elements are kept as "". Other empty elements are dropped,
      // since Hashtable does not accept null values.
      if (("description".equals(this.currentKey)) && (this.currentValue == null))
        this.currentValue = "";
      if (("title".equals(this.currentKey)) && (this.currentValue == null))
        this.currentValue = "";
      if ((this.currentKey != null) && (this.currentValue != null))
        this.attributes.put(this.currentKey, this.currentValue);
    }
  }

  /**
   * The last text delivered before endElement is the value that gets stored.
   */
  public final void setValue(String paramString)
  {
    this.currentValue = paramString;
  }
}
