import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

/**
 * Search form. Item order is fixed: the "Search By" popup at index 0, zero to two text fields from
 * index 1, and the options group last. A form size of 2, 3 or 4 therefore tells which text fields
 * are showing.
 */
final class SearchScreen
  implements CommandListener, ItemStateListener
{
   private Command backCommand;
   private Command searchCommand;
   private ChoiceGroup searchByChoice;
   private TextField userNameField;
   private TextField albumNameField;
   private TextField imageField;
   private TextField videoField;
   private ChoiceGroup optionsChoice;
   private String[] optionNames;
   private String searchTerm;
   protected static SearchScreen instance;
   Form form;
   int requestType;

  /**
   * paramInt picks where Back returns: 111 goes to MainMenu2 and 222 goes to MainMenu.
   */
  public SearchScreen(int paramInt)
  {
    this.requestType = paramInt;
    // MediaLoader reads the search term back through instance to title its results.
    instance = this;
    this.form = new Form("Phtobucket Search");
    this.backCommand = new Command("Back", Command.BACK, 1);
    this.searchCommand = new Command("Search", Command.OK, 1);
    // Index 0 is "General" and index 1 is "User".
    this.searchByChoice = new ChoiceGroup("Search By:", Choice.POPUP, new String[] { "General", "User" }, null);
    this.userNameField = new TextField("User Name:", null, 100, TextField.ANY);
    this.albumNameField = new TextField("Album Name:", null, 100, TextField.ANY);
    this.imageField = new TextField("Image:", null, 100, TextField.ANY);
    this.videoField = new TextField("Video:", null, 100, TextField.ANY);
    this.optionNames = new String[] { "Image", "Video", "Group Album", "Group Album Contributor" };
    // Selecting index 0 keeps "Image" chosen, which matches the imageField appended below.
    this.optionsChoice = new ChoiceGroup("Search Options", Choice.EXCLUSIVE, this.optionNames, null);
    this.optionsChoice.setSelectedIndex(0, true);
    this.form.append(this.searchByChoice);
    this.form.append(this.imageField);
    this.form.append(this.optionsChoice);
    this.form.setItemStateListener(this);
    this.form.addCommand(this.backCommand);
    this.form.addCommand(this.searchCommand);
    this.form.setCommandListener(this);
    AppManager.getDisplay().setCurrent(this.form);
  }

  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    // Only Back and Command.OK, used for Search, are acted on.
    if (paramCommand.getCommandType() == Command.BACK)
    {
      if (this.requestType == 111)
      {
        MenuCanvas.instance.menuOpen = false;
        AdCanvas.getInstance().active = true;
        AppManager.getDisplay().setCurrent(MainMenu2.getMenu());
        instance = null;
        return;
      }
      if (this.requestType == 222)
      {
        AlbumMenuCanvas.instance.menuOpen = false;
        AdCanvas.getInstance().active = true;
        AppManager.getDisplay().setCurrent(MainMenu.getMenu());
        instance = null;
        return;
      }
      // Any other requestType leaves Back without effect.
      return;
    }
    if (paramCommand.getCommandType() != Command.OK)
      return;
    int type = this.searchByChoice.getSelectedIndex();
    // The branches below compare option label text. These strings must match optionNames and the
    // labels inserted in itemStateChanged.
    String str1 = this.optionsChoice.getString(this.optionsChoice.getSelectedIndex());
    String str2;
    if (str1.equals("Image"))
      if (((str2 = this.imageField.getString()) == null) || (str2.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Image Field Entry Error";
        it.message = "Image Field Name Can never be empty ! Please Enter Proper Search Term";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] arrayOfString = { str2 };
      // The term is stored before the request so MediaLoader can use it as the headline for code
      // 11.
      this.searchTerm = str2;
      new RequestUrlBuilder("Search_Image", arrayOfString, this, "11");
    }
    else if (str1.equals("Video"))
      if (((str2 = this.videoField.getString()) == null) || (str2.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Video Field Entry Error";
        it.message = "Video Field Name Can never be empty ! Please Enter Proper Search Term";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] arrayOfString = { str2 };
      // Same as above, for code 12.
      this.searchTerm = str2;
      new RequestUrlBuilder("Search_Video", arrayOfString, this, "12");
    }
    else if (str1.equals("Group Album"))
      if (((str2 = this.albumNameField.getString()) == null) || (str2.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Group Album Entry Error";
        it.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] arrayOfString = { str2 };
      this.searchTerm = str2;
      new RequestUrlBuilder("Get_Media_Group_Album", arrayOfString, this, "14");
    }
    else if (str1.equals("Group Album Contributor"))
    {
      str2 = this.albumNameField.getString();
      String str3 = this.userNameField.getString();
      if (((str2 == null) || (str2.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Album Name Entry Error";
        it.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
        AppManager.getDisplay().setCurrent(it);
      }
      else if (((str3 == null) || (str3.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "User Name Entry Error";
        it.message = "User Field Name Can never be empty ! Please Enter Proper User Name";
        AppManager.getDisplay().setCurrent(it);
      }
      else
      {
        String[] arrayOfString = { str2, str3 };
        // The headline for contributor results is the user name plus " Contribution", not the
        // album name.
        this.searchTerm = (str3 + " Contribution");
        new RequestUrlBuilder("Get_Group_Album_Contributors", arrayOfString, this, "15");
      }
    }
    else if (str1.equals("My Album"))
    {
      str2 = AppController.getUsername();
      if (((str2 == null) || (str2.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "You are Not Valid User";
        it.message = "You Are not registerd in our application !! Please Register for browse Own Album!";
        AppManager.getDisplay().setCurrent(it);
      }
      else
      {
        String[] arrayOfString = { str2 };
        new RequestUrlBuilder("Get_Specified_Album", arrayOfString, this, "514");
      }
    }
  }

  /**
   * Rebuilds the form so the layout rule holds. In MIDP, a programmatic setSelectedIndex does not
   * fire this listener, so every field change that follows a reset is done here directly.
   */
  public final void itemStateChanged(Item paramItem)
  {
    if (paramItem == this.searchByChoice)
    {
      int k;
      // Every switch of Search By starts over at "Image".
      this.optionsChoice.setSelectedIndex(0, true);
      // Switching to User shows only imageField. It then replaces the two group album options with
      // "My Album", giving Image, Video, My Album.
      if ((this.searchByChoice.getSelectedIndex() == 1) && (this.optionsChoice.size() == 4))
      {
        if (this.form.size() == 4)
        {
          this.form.delete(1);
          this.form.delete(1);
          this.form.insert(1, this.imageField);
        }
        else if (this.form.size() == 3)
        {
          this.form.delete(1);
          this.form.insert(1, this.imageField);
        }
        else if (this.form.size() == 2)
          this.form.insert(1, this.imageField);
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
        k = this.optionsChoice.size();
        this.optionsChoice.insert(k, "My Album", null);
      }
      // User chosen again keeps its list; the field of the option showing gives way to imageField.
      else if (this.searchByChoice.getSelectedIndex() == 1)
      {
        if (this.form.size() == 3)
          this.form.delete(1);
        this.form.insert(1, this.imageField);
      }
      // Switching to General: a four-entry list is first cut to three, so the next block rebuilds
      // it the same way as it rebuilds the User list.
      if ((this.searchByChoice.getSelectedIndex() == 0) && (this.optionsChoice.size() == 4))
      {
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
      }
      // Drops the third entry and appends the two group album options, restoring the four General
      // entries.
      if ((this.searchByChoice.getSelectedIndex() == 0) && (this.optionsChoice.size() == 3))
      {
        // Size 2 means "My Album" was showing, with no text field; the field or fields of any other
        // option give way to imageField.
        if (this.form.size() == 4)
          this.form.delete(1);
        if (this.form.size() == 3)
          this.form.delete(1);
        this.form.insert(1, this.imageField);
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
        k = this.optionsChoice.size();
        this.optionsChoice.insert(k, "Group Album", null);
        k = this.optionsChoice.size();
        this.optionsChoice.insert(k, "Group Album Contributor", null);
      }
    }
    else if (paramItem == this.optionsChoice)
    {
      int k = this.optionsChoice.getSelectedIndex();
      String str = this.optionsChoice.getString(k);
      if (str.equals("Image"))
      {
        if (this.form.size() == 4)
        {
          this.form.delete(1);
          this.form.delete(1);
          this.form.insert(1, this.imageField);
        }
        else if (this.form.size() > 2)
          this.form.delete(1);
        if (this.form.size() == 2)
          this.form.insert(1, this.imageField);
      }
      else if (str.equals("Video"))
      {
        if (this.form.size() == 4)
        {
          this.form.delete(1);
          this.form.delete(1);
          this.form.insert(1, this.videoField);
        }
        else if (this.form.size() > 2)
          this.form.delete(1);
        if (this.form.size() == 2)
          this.form.insert(1, this.videoField);
      }
      else if (str.equals("Group Album"))
      {
        if (this.form.size() == 4)
        {
          this.form.delete(1);
          this.form.delete(1);
          this.form.insert(1, this.albumNameField);
        }
        else if (this.form.size() > 2)
          this.form.delete(1);
        if (this.form.size() == 2)
          this.form.insert(1, this.albumNameField);
      }
      else if (str.equals("Group Album Contributor"))
      {
        // Contributor needs two fields: album name at index 1 and user name at index 2.
        if (this.form.size() == 4)
          this.form.delete(1);
        if (this.form.size() > 2)
          this.form.delete(1);
        this.form.insert(1, this.albumNameField);
        this.form.insert(2, this.userNameField);
      }
      else if (str.equals("My Album"))
      {
        if (this.form.size() == 4)
          this.form.delete(1);
        this.form.delete(1);
      }
      else if (this.form.size() == 3)
      {
        this.form.delete(1);
      }
    }
    if (!this.form.isShown())
      AppManager.getDisplay().setCurrent(this.form);
  }

  final String getSearchTerm()
  {
    return this.searchTerm;
  }
}
