/*
 * Sets up the shared album menu canvas with a header, icons and six numbered entries, and
 * registers itself as the canvas's selection listener. select then maps each chosen number to an
 * action. The canvas sits in a static field, so refreshMenu and getMenu work without an instance
 * once a MainMenu has been constructed.
 */
import javax.microedition.lcdui.Image;

/**
 * Class to display main MIDlet  menu.
 */ 
public final class MainMenu implements SelectionListener{
     
    
    /**
     * Static, so each new MainMenu reassigns it. Before the first construction getMenu returns
     * null and refreshMenu throws.
     */
    private static AlbumMenuCanvas menu;
    
    
    public MainMenu(String title){
        this.menu = AlbumMenuCanvas.getInstance();
        this.menu.setHeaderText(title);
    } 
    
    /**
     * Must follow the constructor, which fills menu. Entries are numbered 0 to 5, and those
     * numbers come back to select.
     */
    final void buildMenu(){
        Image[] icons = new Image[5];
        try{
        // All five slots load the same image. If a load throws, the slots after it stay null and
        // the menu is still built. Six entries are added against five icons.
        icons[0]= Image.createImage("/search.png");
            icons[1]= Image.createImage("/search.png");
            icons[2]= Image.createImage("/search.png");
            icons[3]= Image.createImage("/search.png");
            icons[4]= Image.createImage("/search.png");
        }catch(Exception e){
            e.printStackTrace();
        }
       
        
        menu.setIcons(icons);
         menu.addItem("Search", 0);
         menu.addItem("Upload", 1);
         menu.addItem("Album Setting", 2);
         menu.addItem("Photo Gallery", 3);
         menu.addItem("Miscellaneous", 4);
         menu.addItem("Quit", 5);
        menu.setListener(this);
        
       
    }
    static void refreshMenu(){
        menu.showWelcome();
    }
    protected static AlbumMenuCanvas getMenu(){
        return menu;
    }
    
    /**
     * Choices 1, 2 and 4 do nothing. Codes 502 and above are not among the entries added in
     * buildMenu; each is passed on as a string to the matching AppController call.
     */
    public final void select(int choice) {
        switch (choice) {
            case 0:
                new SearchScreen(222);
                break;
            case 1:
                break;
                
            case 2:
                break;
            case 3:
                AppController.fetchAlbum("501");
                break;
            case 4:
               
                break;
            case 5:

                
                AppManager.shutdown();
                break;
           
        
        

        case 502: {
            AppController.openFileBrowser("502");

        }
        break;


        case 503: {
            AppController.openGroupFileBrowser("503");
        }
        break;
        case 507: {
            AppController.openGroupAlbumInfo("507");
        }
        break;
        case 508: {
            AppController.openGroupAlbumPrivacy("508");
        }
        break;
        case 509: {
            AppController.searchUsers("509");
        }
        break;
        case 510: {
            AppController.fetchUserContacts("510");
        }
        break;
        case 511: {
            AppController.fetchUserInfo("511");
        }
        break;
        case 513: {
            AppController.openUploadOptions("513");
        }
        break;
        case 515: {
            AppController.showSnapshotReady("515");
        }
        break;


        // Any other number, such as 6, is only logged.
        default:
            System.out.println("Unknown Choice");
    }
        }

        
        
}
