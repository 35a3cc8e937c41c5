/*
 * Stand-in for the sign-in (not part of the program). Run in the same suite before the program,
 * it asks for a user name and writes record 1 of the record store "PhotobucketLogIn" as
 * AppController.loadLogin reads it: session key, auth secret, user name, host, access token.
 * The host is the stand-in server's.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class SignInMIDlet extends MIDlet implements CommandListener {

    static final String HOST = "api.example:8080";

    private final TextField userName = new TextField("User Name:", null, 50, TextField.ANY);
    private final Command signIn = new Command("Sign In", Command.OK, 1);

    protected void startApp() {
        Form form = new Form("Sign In");
        form.append(userName);
        form.addCommand(signIn);
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (userName.getString().length() == 0) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            long now = System.currentTimeMillis();
            out.writeUTF("session-" + now);
            out.writeUTF("secret-" + now);
            out.writeUTF(userName.getString());
            out.writeUTF(HOST);
            out.writeUTF("token-" + now);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("PhotobucketLogIn", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
