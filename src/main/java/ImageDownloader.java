/*
 * Downloads the URL of each MediaItem in a MediaLoader with HTTP GET, one after another on the
 * thread running it. Each body is stored in the loader's chunks array at the item's position. The
 * connection and stream handles live in loader fields that every iteration reuses.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ImageDownloader implements Runnable {
	private MediaLoader task;

	public ImageDownloader(MediaLoader task) {
		this.task = task;
	}

	public final void run() {

		for (int i = 0; i < task.items.size(); i++) {
			try {

				String url = ((MediaItem) task.items.elementAt(i)).url;

				url = Layout.replace(url, " ", "%20");

				task.connection = (HttpConnection) Connector.open(url);
				task.connection.setRequestMethod(HttpConnection.GET);
				task.input = task.connection.openDataInputStream();
				task.buffer = new ByteArrayOutputStream();
				task.output = new DataOutputStream(task.buffer);

				int c;

				while ((c = task.input.read()) != -1) {

					task.output.write(c);
				}

				task.chunks[i] = task.buffer.toByteArray();
				// index counts completed downloads only. A failed item leaves its chunks slot
				// untouched and does not advance index, and the loop moves on to the next item.
				task.index++;

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				try {
					if (task.input != null)
						task.input.close();

					if (task.output != null)
						task.output.close();

					if (task.connection != null)
						task.connection.close();

					if (task.buffer != null)
						task.buffer.close();

				} catch (Exception e) {
					System.out.println("ERROR");
				}
			}

		}
	}
}
