/*
 * Builds a search form and turns its Search command into a RequestUrlBuilder call with a request
 * name, parameters and a result code. The constructor stores itself in the static instance, and
 * MediaLoader reads the last term through it. itemStateChanged keeps the form and the option list
 * in step: the form holds the popup at index 0, the field or fields for the chosen option from
 * index 1, and the option list last. Back, for requestType 111 or 222, shows a menu and clears
 * instance.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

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
   /**
    * Replaced by each new SearchScreen and cleared by Back for requestType 111 or 222. MediaLoader
    * reads getSearchTerm through it.
    */
   protected static SearchScreen instance;
   Form form;
   int requestType;

  /**
   * requestType picks where Back returns: 111 goes to MainMenu2 and 222 goes to MainMenu.
   */
  public SearchScreen(int requestType)
  {
    this.requestType = requestType;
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
    // This append order sets the layout that every later form index assumes: popup at 0, text
    // field at 1, option list last.
    this.form.append(this.searchByChoice);
    this.form.append(this.imageField);
    this.form.append(this.optionsChoice);
    this.form.setItemStateListener(this);
    this.form.addCommand(this.backCommand);
    this.form.addCommand(this.searchCommand);
    this.form.setCommandListener(this);
    AppManager.getDisplay().setCurrent(this.form);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Only Back and Command.OK, used for Search, are acted on.
    if (command.getCommandType() == Command.BACK)
    {
      // Back with any requestType other than 111 or 222 falls through and leaves this form
      // showing.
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
      return;
    }
    if (command.getCommandType() != Command.OK)
      return;
    int type = this.searchByChoice.getSelectedIndex();
    // The option is matched by its label, so labels inserted in itemStateChanged must equal the
    // strings compared below.
    String option = this.optionsChoice.getString(this.optionsChoice.getSelectedIndex());
    String term;
    // Each option branch is an if whose body is an inner if-else. The else after that body pairs
    // with the outer option test, so an empty field shows an error and a filled one sends the
    // request.
    if (option.equals("Image"))
      if (((term = this.imageField.getString()) == null) || (term.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Image Field Entry Error";
        it.message = "Image Field Name Can never be empty ! Please Enter Proper Search Term";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] params = { term };
      // Stored before the request so that a ResultsCanvas built for code 11 can show it as its
      // headline.
      this.searchTerm = term;
      new RequestUrlBuilder("Search_Image", params, this, "11");
    }
    else if (option.equals("Video"))
      if (((term = this.videoField.getString()) == null) || (term.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Video Field Entry Error";
        it.message = "Video Field Name Can never be empty ! Please Enter Proper Search Term";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] params = { term };
      this.searchTerm = term;
      new RequestUrlBuilder("Search_Video", params, this, "12");
    }
    else if (option.equals("Group Album"))
      if (((term = this.albumNameField.getString()) == null) || (term.length() < 1))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Group Album Entry Error";
        it.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
        AppManager.getDisplay().setCurrent(it);
      }
    else
    {
      String[] params = { term };
      this.searchTerm = term;
      new RequestUrlBuilder("Get_Media_Group_Album", params, this, "14");
    }
    else if (option.equals("Group Album Contributor"))
    {
      term = this.albumNameField.getString();
      String userName = this.userNameField.getString();
      // The album name is checked first, so when both fields are empty only the album error shows.
      if (((term == null) || (term.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "Album Name Entry Error";
        it.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
        AppManager.getDisplay().setCurrent(it);
      }
      else if (((userName == null) || (userName.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "User Name Entry Error";
        it.message = "User Field Name Can never be empty ! Please Enter Proper User Name";
        AppManager.getDisplay().setCurrent(it);
      }
      else
      {
        String[] params = { term, userName };
        // The code 15 headline is the user name plus a suffix, not the album term. For example,
        // user "sam" gives "sam Contribution".
        this.searchTerm = (userName + " Contribution");
        new RequestUrlBuilder("Get_Group_Album_Contributors", params, this, "15");
      }
    }
    else if (option.equals("My Album"))
    {
      term = AppController.getUsername();
      if (((term == null) || (term.length() < 1)))
      {
        MessageCanvas it = new MessageCanvas(this);
        it.title = "You are Not Valid User";
        it.message = "You Are not registerd in our application !! Please Register for browse Own Album!";
        AppManager.getDisplay().setCurrent(it);
      }
      else
      {
        String[] params = { term };
        // searchTerm is left unchanged here; MediaLoader gives code 514 the fixed headline "My
        // Album".
        new RequestUrlBuilder("Get_Specified_Album", params, this, "514");
      }
    }
  }

  public final void itemStateChanged(Item item)
  {
    if (item == this.searchByChoice)
    {
      int k;
      // Any change of search-by resets the option to Image, so each branch below ends with
      // imageField at form index 1.
      this.optionsChoice.setSelectedIndex(0, true);
      // Four options means the General list is showing, so this is a switch from General to User.
      if ((this.searchByChoice.getSelectedIndex() == 1) && (this.optionsChoice.size() == 4))
      {
        // Form size 4 means Contributor's two fields are showing, 3 means one field and 2 means
        // none. Each case leaves imageField alone at index 1.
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
        // Drops the two group options and appends My Album, giving Image, Video, My Album.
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
      // If General is chosen again with its four options, dropping the last one lets the next
      // block run. For example, Image, Video, Group Album, Contributor becomes three entries and
      // is rebuilt to the same four.
      if ((this.searchByChoice.getSelectedIndex() == 0) && (this.optionsChoice.size() == 4))
      {
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
      }
      if ((this.searchByChoice.getSelectedIndex() == 0) && (this.optionsChoice.size() == 3))
      {
        // Size 2 means "My Album" was showing, with no text field; the field or fields of any other
        // option give way to imageField.
        if (this.form.size() == 4)
          this.form.delete(1);
        if (this.form.size() == 3)
          this.form.delete(1);
        this.form.insert(1, this.imageField);
        // Removes My Album, or Group Album after the step above, and appends both group options to
        // give the four-entry General list.
        k = this.optionsChoice.size();
        this.optionsChoice.delete(k - 1);
        k = this.optionsChoice.size();
        this.optionsChoice.insert(k, "Group Album", null);
        k = this.optionsChoice.size();
        this.optionsChoice.insert(k, "Group Album Contributor", null);
      }
    }
    else if (item == this.optionsChoice)
    {
      // The label picks the layout, not the index, because index 2 is Group Album under General
      // but My Album under User.
      int k = this.optionsChoice.getSelectedIndex();
      String option = this.optionsChoice.getString(k);
      if (option.equals("Image"))
      {
        // At size 4 both fields go and the new field takes index 1. At size 3 the one field is
        // dropped, and the size-2 test then inserts the new field.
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
      else if (option.equals("Video"))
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
      else if (option.equals("Group Album"))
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
      else if (option.equals("Group Album Contributor"))
      {
        // From size 4 the two deletes leave size 2, and from size 3 one delete does. The album and
        // user fields then go in at 1 and 2, giving size 4.
        if (this.form.size() == 4)
          this.form.delete(1);
        if (this.form.size() > 2)
          this.form.delete(1);
        this.form.insert(1, this.albumNameField);
        this.form.insert(2, this.userNameField);
      }
      else if (option.equals("My Album"))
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
    // Null until a search sends a request with a term.
    return this.searchTerm;
  }
}
