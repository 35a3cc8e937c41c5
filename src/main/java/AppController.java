/*
 * Holds the application's login state (session key, auth secret, username, host, access token) as
 * static fields behind synchronized getters and setters, and starts the app. start2 initialises
 * AppManager, loads any layout images not yet loaded, reads the saved login from a record store,
 * then builds and shows the main menu. The other static methods turn menu choices into screens or
 * HTTP requests; request URLs are built from the stored host and username, so those values must be
 * filled by start2 or the setters first. Every method is static synchronized on the class, so
 * these calls run one at a time.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

public final class AppController 
{
    /**
     * Singleton instance of the AppController.
     */
    private static AppController instance;


    /**
     * Global references.
     */
    private static MainMenu2 menu;
    /**
     * Set by startLogin to the connecting screen it shows; package-visible so other classes can
     * reach it.
     */
    static LoadingCanvas loadingScreen;
    static boolean initialized = false;
    
     /**
     * Application state variables. These variables change during the life of the
     * application.
     */
    private static String sessionKey = null;
    private static String authSecret = null;
    private static String username = null;
    private static String host = null;
    private static String accessToken = null;
    
    
    /**
     * Initialize the application: load the images and the stored login data,
     * then build and show the menu.
     * @param application : MIDletClass 
     * @param display: Display to use
     */
    public static synchronized void start2(PhotoBucketMIDlet application, 
                                            Display display) 
    {
        if (instance == null)
        {
            instance = new AppController();
        }
        // AppManager is initialised first because the rest of start2 gets the Display from it.
        AppManager.initialize(application, display);
        
        /*  Load the thumbnail, banner and icon images if they are
         *  not loaded yet.
         */
        if (Layout.getThumbnail() == null)
        {
            // Each image is loaded only while its getter returns null, so calling start2 again
            // does not reload images.
            Layout.loadThumbnail();
        }

        if (Layout.getBanner() == null)
        {
            Layout.loadBanner();
        }
        
        if (Layout.getIcon() == null)
        {
            Layout.loadIcon();
        }
        
        // The result is ignored. With no stored record, the login fields keep their previous
        // values, which are null on a first start.
        loadLogin(); //load Login data
        menu = new MainMenu2("Menu");
        menu.buildMenu();
        
        // The screen shown is the one from MainMenu2.getInstance(), not the local menu reference.
        AppManager.getDisplay().setCurrent(MainMenu2.getInstance());
    }
    
    
    /**
     * Return session key.
     */
    public static synchronized String getSessionKey() 
    {
        return sessionKey;
    }
    
    
    /**
     * Return auth secret.
     */
    public static synchronized String getAuthSecret() 
    {
        return authSecret;
    }
    
    
    /**
     * Return username.
     */
    public static synchronized String getUsername() 
    {
        return username;
    }
    
    
    /**
     * Return host.
     */
    public static synchronized String getHost() 
    {
        return host;
    }
    
    
    /**
     * Return access token.
     */
    public static synchronized String getAccessToken() 
    {
        return accessToken;
    }
    
    
    /**
     * Set session key.
     */
    public static synchronized void setSessionKey(String s) 
    {
        sessionKey = s;
    }
    
    
    /**
     * Set auth secret.
     */
    public static synchronized void setAuthSecret(String s) 
    {
        authSecret = s;
    }
    
    
    /**
     * Set username.
     */
    public static synchronized void setUsername(String s) 
    {
        username = s;
    }
    
    
    /**
     * Set host.
     */
    public static synchronized void setHost(String s) 
    {
        host = s;
    }
    
    
    /**
     * Set access token.
     */
    public static synchronized void setAccessToken(String s) 
    {
        accessToken = s;
    }
      
    
    /**
     * Load user info from RecordStore.
     */
    private static synchronized boolean loadLogin() 
    {
        // Starts as one byte and grows to the record's size when the record is larger.
        byte[] data = new byte[1];
        boolean haslogin = false;
        try 
        {
            // The true argument creates the store if it does not exist yet.
            RecordStore recordStore = RecordStore.openRecordStore("PhotobucketLogIn", true);
            // Only record id 1 is read; any other records are ignored.
            if(recordStore.getNumRecords() >= 1)
            {
                if(recordStore.getRecordSize(1) > data.length)
                {
                    data = new byte[recordStore.getRecordSize(1)];
                }
                
                recordStore.getRecord(1, data, 0);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream disin = new DataInputStream(bais);
                // The strings are read in this fixed order with readUTF, so whatever writes the
                // record must use writeUTF in the same order. If the data runs out partway, the
                // fields read so far stay set while the method returns false.
                sessionKey = disin.readUTF();
                authSecret = disin.readUTF();
                username = disin.readUTF();
                host = disin.readUTF();
                accessToken = disin.readUTF();
                haslogin = true;
            } 
            else
            {
                haslogin = false;
            }
            recordStore.closeRecordStore();
        } 
        catch (Exception e) 
        {
            // Any failure is printed and reported as false.
            e.printStackTrace();
            haslogin = false;
        }
        
        return haslogin;
    }
    
    
    
    /**
     * Open the file browser to upload to the user's album.
     */
    public static synchronized void openFileBrowser(String code) 
    {
        // Builds a browser for the given code and shows it; openGroupFileBrowser does the same.
        FileBrowser browser = FileBrowser.create(code);
        browser.show();
    }
        

    
    /**
     * Open the file browser to upload to a group album.
     */
    public static synchronized void openGroupFileBrowser(String code) 
    {
        FileBrowser browser = FileBrowser.create(code);
        browser.show();
    }
    
    
    /**
     * Show SnapshotCamera.
     */
    public static synchronized void showSnapshotReady(String url)
    {
        // The camera screen receives the capture URL, and its body text is set before it becomes
        // current.
        MediaCanvas canvas = MediaCanvas.create("Snapper", url);
        canvas.setBody("Ready To Take Snapshot!");
        AppManager.getDisplay().setCurrent(canvas);  
    }
    
    
    /**
     * Fetch Album from server.
     */
    public static synchronized void fetchAlbum(String screenName)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://");
        stringBuffer.append(AppController.getHost());
        stringBuffer.append("/album/" + AppController.getUsername());
        String url = stringBuffer.toString();
        String methodName = "get";   
        
        // The screen name goes to HttpRequestManager along with the URL and the "get" method.
        HttpRequestManager.getInstance().startRequest(url, methodName, screenName);
    }
    
    
    /**
     * Search users.
     */
    public static synchronized void searchUsers(String screenName)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://");
        stringBuffer.append(AppController.getHost());
        // Same pattern as fetchAlbum, with "/search" after the username.
        stringBuffer.append("/user/" + AppController.getUsername() +"/search");
        String url = stringBuffer.toString();
        String methodName = "get";
        
        HttpRequestManager.getInstance().startRequest(url, methodName, screenName);
    }
    
    
    /**
     * Fetch to a user info.
     */
    public static synchronized void fetchUserInfo(String screenName)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://");
        stringBuffer.append(AppController.getHost());
        stringBuffer.append("/user/" + AppController.getUsername());
        String url = stringBuffer.toString();
        String methodName = "get";
        
        HttpRequestManager.getInstance().startRequest(url, methodName, screenName);
    }
    
    
    /**
     * Fetch to a user contact.
     */
    public static synchronized void fetchUserContacts(String screenName)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://");
        stringBuffer.append(AppController.getHost());
        stringBuffer.append("/user/" + AppController.getUsername() +"/contact");
        String url = stringBuffer.toString();
        String methodName = "get";
        
        HttpRequestManager.getInstance().startRequest(url, methodName, screenName);
    }
    
    
    /**
     * Open the user upload option screen.
     */
    public static synchronized void openUploadOptions(String screenName)
    {
        // Here the URL is not requested; it is stored as the path on the options screen, which is
        // then shown.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://");
        stringBuffer.append(AppController.getHost());
        stringBuffer.append("/user/" + AppController.getUsername() +"/option");
        String url = stringBuffer.toString();
       
        SizeOptions sizeOptions = new SizeOptions("Set Upload Option",screenName);
        sizeOptions.addSizeOptions();
        sizeOptions.options.setPath(url);
        AppManager.getDisplay().setCurrent(sizeOptions.options);
    }
    
    
    /**
     * Open the group album info screen.
     */
    public static synchronized void openGroupAlbumInfo(String screenName)
    {
        
        // The ConnectionFacade is constructed, and then sendMessage and getConnection are called
        // statically. The order matters: construct, add the field labels in display order, then
        // fetch the screen to show.
        new ConnectionFacade("Set Group Album Info ",screenName);
        ConnectionFacade.sendMessage("Album Name * : ");
        ConnectionFacade.sendMessage("Title : ");
        ConnectionFacade.sendMessage("Description : ");
        Connection2 connection2 = ConnectionFacade.getConnection();
        AppManager.getDisplay().setCurrent(connection2);    
    }
    
    
    /**
     * Open the group album privacy screen.
     */
    public static synchronized void openGroupAlbumPrivacy(String screenName)
    {
        
        // Same sequence as openGroupAlbumInfo, with two labels.
        new ConnectionFacade("Group Album Privacy ",screenName);
        ConnectionFacade.sendMessage("Album Name * : ");
        ConnectionFacade.sendMessage("Privacy : ");
        Connection2 connection2 = ConnectionFacade.getConnection();
        AppManager.getDisplay().setCurrent(connection2);    
    }
    
    
    /**
     * Show the connecting screen and start the background task.
     */
    public static synchronized void startLogin(String screenName) 
    {  
        // Reads the "app" and "Updates" properties of the MIDlet and hands them to UpdateChecker.
        String product = AppManager.getApp().getAppProperty("app");
        String version = AppManager.getApp().getAppProperty("Updates");
        loadingScreen = new LoadingCanvas();
        loadingScreen.setMessage("Connecting...");
        loadingScreen.setProgress(0);
        loadingScreen.text = screenName;
        // The loading screen is shown at 0 progress before the checker thread starts, so the UI is
        // visible while the background task runs.
        AppManager.getDisplay().setCurrent(loadingScreen); 
        UpdateChecker updateChecker = new UpdateChecker(product,version);
        // UpdateChecker runs on its own thread, so startLogin returns without waiting for it.
        Thread thread = new Thread(updateChecker);
        thread.start();
    }
    
}
