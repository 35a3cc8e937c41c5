/*
 * Loads images from the root of the JAR by name and caches each one in a Hashtable keyed by its
 * position in the name table, so repeated loads return the same Image object. Callers pass that
 * position offset by 100. loadImage is synchronized, so concurrent loads do not interleave their
 * cache checks and puts. A static initializer also constructs a ResourceProperties for
 * /messages.properties once, when the class is first used.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A static class that loads and caches the images located
 * in the software JAR archive.
 */ 
public final class Resources {
    
    
    /**
     * A cache of the loaded images.
     */ 
    private static Hashtable imageCache = new Hashtable();


    /**
     * Loads the image at the specified index.
     * 
     * @param  index the index of the image, offset by 100
     * @return the loaded image, or null if it could not be loaded
     */ 
    public static synchronized Image loadImage( int index ) {
        // Turns the caller's id into a table position. Example: loadImage(117) looks up position
        // 17, cancel.png. Valid ids are 100 to 139, covering the 40 names below.
        index -= 100;
        // Keys are Integer objects; a new Integer with the same value equals the stored one, so
        // lookups hit.
        Image img = (Image)imageCache.get( new Integer( index ) );
        // null means the image has not been loaded yet or an earlier attempt failed. Failures are
        // not cached, so each later call tries the load again.
        if ( img == null ) {
            try {
                // The leading slash makes Image.createImage resolve the name from the root of the
                // JAR.
                img = Image.createImage( "/" + imageNames[ index ] );
                // Only a successfully created image reaches the cache.
                imageCache.put( new Integer( index ), img );
            } catch ( Exception ex ) {
                // After logging, img stays null and is returned, so callers must cope with a null
                // image.
                System.out.println( "Error getting resource img " + imageNames[ index ] );
            }
        }
        return img;
    }
    
    
    /**
     * Order matters: an image's id is 100 plus its position here, so inserting or removing a name
     * changes which image every later id loads.
     */
    private static String[] imageNames = {
        "background.png",
        "textures_wh.png",
        "textures_bl.png",
        "white.png",
        "black.png",
        "audio_on.png",
        "audio_off.png",
        "vibra_on.png",
        "vibra_off.png", 
        "enabled.png",
        "blank.png",
        "bt1.png",
        "bt2.png",
        "header.png",
        "leftarrow.png",
        "rightarrow.png",
        "ok.png",
        "cancel.png",
        "back.png",
        "exit.png",
        "option.png",
        "menu.png",
        "yes.png",
        "no.png",
        "replay.png",
        "select.png",
        "userzone.png",
        "bar.png",
        "camera.png",
        "send.png",
        "capture.png",
        "upscroll.png",
        "downscroll.png",
        "radio_normal.png",
        "radio_selected.png",
        "2.png",
        "1.png",
        "download.png",
        "mobilogo.png",
        "open.png"
    };
    
    /**
     * A list of the names of the sound resources.
     */ 
    private static String[] soundNames = {
        "dices_short.amr",
        "dices_long.amr",
        "piece.amr",
        "bluegammon.mid",
        "message.mid",
        "connfail.mid",
        "winner.mid",
        "loser.mid"
    };
    
    /**
     * A list of strings.
     */ 
    private static char[][] strings = new char[][] {
        "Welcome To Photobucket".toCharArray(),
        "Annonymus User Tour".toCharArray(),
        "Logged In User".toCharArray(),
        "SETTINGS".toCharArray (),
        "RULES".toCharArray(),
        "Search Media".toCharArray(),
         
        "DEVICES".toCharArray(),
        "SCORES".toCharArray(),
        "Annonymus User".toCharArray(),
        "Logged In User".toCharArray(),
        "Settings".toCharArray(),
        "About".toCharArray(),
        "Quit".toCharArray(),
        "Search Media".toCharArray(),
        "Retrive Media and Album".toCharArray(),
        "Scores".toCharArray(),
        
        "Resume game".toCharArray(),
        "New game".toCharArray(),
        "Rules".toCharArray(),
        "Images".toCharArray(),
        "Video".toCharArray(),
        "Max five".toCharArray(),
        "Even out".toCharArray(),
        "Preferred color".toCharArray(),
        "Audio".toCharArray(),
        "Vibration".toCharArray(),
        "Ok".toCharArray(),
        "Cancel".toCharArray(),
        "Back".toCharArray(),
        "Help".toCharArray(),
        "Undo".toCharArray(),
        "Quit".toCharArray(),
        "Refresh".toCharArray(),
        
        "Awaiting client...".toCharArray(),
        "Bluetooth discovery failed.".toCharArray(),
        "Connecting to".toCharArray(),
        "Could not connect to device.".toCharArray(),
        "This device is not running a backgammon server.".toCharArray(),
        "Failure when opening server.".toCharArray(),
        "Unknown".toCharArray(),
        "The other player quit the game.\nOngoing game is saved and will be resumed next game with this player.".toCharArray(),
        "Connection to other player was lost.\nOngoing game is saved and will be resumed next game with this player.".toCharArray(),
        "No nearby devices found.".toCharArray(),
        "DONE?".toCharArray(),
        "BLACK STARTS".toCharArray(),
        "WHITE STARTS".toCharArray(),
        "BLACK WINS!".toCharArray(),
        "WHITE WINS!".toCharArray(),
        "POINT".toCharArray(),
        "POINTS".toCharArray(),
        "PIECE".toCharArray(),
        "PIECES".toCharArray(),
        "YES".toCharArray(),
        "NO".toCharArray(),
        "CANCEL".toCharArray(),
        "OK".toCharArray(),
        "The game is still ongoing. You can give up this game, or you can save it.\nThe saved game will be resumed on next game with this player.".toCharArray(),
        "GIVE UP".toCharArray(),
        "SAVE".toCharArray(),
        "Your opponent gave up - you won the game!".toCharArray(),
        
        
        // tooltips
        "Play against another player by connecting via bluetooth.".toCharArray(),
        "Play against another player by handing this phone between eachother.".toCharArray(),
        "Show the scores between the opponents you have played against via bluetooth.".toCharArray(),
        "Set up preferred rules and player color. Enable or disable vibration and audio.".toCharArray(),
        "Open a bluetooth server on this device enabling a client to connect.".toCharArray(),
        "Connect to a bluetooth server.".toCharArray(),
        "Resume the game where you left off.".toCharArray(),
        "Start a new game. This will erase any saved game.".toCharArray(),
        "With this rule enabled there can be maximum five pieces of the same color on a row.".toCharArray(),
        "With this rule enabled it is only possible to move out from backgammon board if the dice shows the same value as the row of the piece.\n\nFor example, suppose you only have two pieces left home each standing on row one and row three. These can only be moved out if you throw a one or a three with the dices. If two is thrown the piece on row three must be moved to row one. A dice showing four, five or six is a lost dice.".toCharArray(),
        "Set the player color you prefer. It is up to the backgammon server to decide what color you actually get in a new game.".toCharArray(),
        "Enable or disable audio.".toCharArray(),
        "Enable or disable vibration.".toCharArray(),
        "Set the rules you prefer in game. It is up to the backgammon server to decide the actual rules in a new game.".toCharArray(),
        
        "Starting the game...".toCharArray(),
        "Message".toCharArray(),
        "Error occured when connecting to remote player.".toCharArray(),
        "Your score".toCharArray(),
        "Opponent score".toCharArray(),
        "Games".toCharArray(),
        "Last game".toCharArray(),
        "No special rules set.".toCharArray(),
        "Copyright 2005 Acme Handsets Inc. All Rights Reserved.\n\nThis is an example Bluetooth MIDlet game that was designed for the Acme X100 phone.\nSupport for JSR-82 and JSR-184 (Mobile 3D) is required.\n\nDuring gameplay, use navigation keys and fire. In distributed gaming, you can send messages to the opponent by pressing hash-key.\n\nBy Alex Doe\n\nThanks to Sam Roe for contributing to the music\n\nMay, 2005\n".toCharArray()
    };
    
    static {
        // The created object is not kept; only its construction runs, once, when Resources is
        // first used.
        new ResourceProperties("/messages.properties");
    }
    
}
