/*
 * Sends the product and version to an update service in a background POST, then shows the server's
 * reply as an update message. The request body is the two strings written with
 * DataOutputStream.writeUTF. The response is copied byte by byte, and the copy stops if
 * AppController.initialized becomes true, which is treated as a cancellation and routed through
 * the error path. Both outcomes stop the loading screen before setting the next screen, with the
 * error path showing a generic failure message.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class UpdateChecker implements Runnable
{

    private final String product;
    private final String version;
    private HttpConnection connection;
    private ByteArrayOutputStream requestBuffer;
    private DataOutputStream requestStream;
    private ByteArrayOutputStream responseBuffer;
    private DataOutputStream responseStream;
    private DataInputStream responseInput;
    private OutputStream requestOutput;

    UpdateChecker(String product, String version)
    {
        this.product=product;
        this.version=version;
    }

    public final void run()
    {
        try
        {
            requestBuffer = new ByteArrayOutputStream();
            requestStream = new DataOutputStream(requestBuffer);
            // writeUTF puts a two-byte length before each string's modified UTF-8 bytes.
            requestStream.writeUTF(product);
            requestStream.writeUTF(version);
            byte[] bytes = requestBuffer.toByteArray();
            requestBuffer.close();
            requestStream.close();
            connection = (HttpConnection) Connector.open("http://updates.example:8080/PH/Update");
            connection.setRequestMethod("POST");

            responseBuffer = new ByteArrayOutputStream();
            responseStream = new DataOutputStream(responseBuffer);
            requestOutput = connection.openOutputStream();

            requestOutput.write(bytes);

            int i;
            responseInput = connection.openDataInputStream();
            // The flag is checked before each byte, so a cancellation takes effect mid-response.
            while ((i = responseInput.read()) != -1 && !AppController.initialized)
            {
                responseStream.write(i);
            }
            if(AppController.initialized)
            {
                // Throwing reuses the catch block for cleanup and for the error screen.
                throw new Exception();
            }

            byte[] reply = responseBuffer.toByteArray();
            responseStream.close();
            responseBuffer.close();
            connection.close();

            // Decodes the reply with the platform default character encoding.
            String message = new String(reply);
            AppController.loadingScreen.stop();

            System.out.println();
            System.out.println( message );

                UpdateCanvas updateCanvas = new UpdateCanvas();
                updateCanvas.title="Application Update";
                updateCanvas.message=message;
                AppManager.getDisplay().setCurrent(updateCanvas);
            

        }
        catch (Exception exception)
        {
            // Clears the cancellation flag so it does not carry over past this check.
            if(AppController.initialized)
            AppController.initialized=false;
            // loadingScreen.stop() runs on both paths before the next screen is set.
            AppController.loadingScreen.stop();
            exception.printStackTrace();
            MessageCanvas messageCanvas=new  MessageCanvas(null);
            messageCanvas.title="Sorry ! Request processing Error";
            messageCanvas.message="Unable to Process Request Successfully ! Please Try Again..";
            AppManager.getDisplay().setCurrent(messageCanvas);

        }
    }
}
