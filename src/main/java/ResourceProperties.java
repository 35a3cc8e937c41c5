/*
 * Loads a key=value table from a classpath resource read as UTF-8 and answers lookups by key; the
 * no-argument constructor leaves the table empty. Reading splits on CR or LF, drops everything
 * from '*' to the end of the line, and stores each non-empty line that has '=' after its first
 * character. Lookups of absent keys return null.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class ResourceProperties {
	private Hashtable properties = new Hashtable();

	public ResourceProperties() {
	}

	public ResourceProperties(final String filename) {
		final InputStream resourceStream = this.getClass().getResourceAsStream(filename);
        try {
            final InputStreamReader reader = new InputStreamReader(resourceStream, "UTF-8");
            this.load(reader);
            reader.close();
        }
        catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
	}

	// Reads key=value lines; a '*' starts a comment that runs to the end of the line.
	private void load(final InputStreamReader reader) {
		boolean isComment = false;
		StringBuffer buffer = new StringBuffer();

		try {
			int c;
			while ((c = reader.read()) > -1) {
				if (isComment) {
					if (c == '\n' || c == '\r') {
						isComment = false;
					}
				} else {
					// A '*' anywhere starts the comment, even inside a value: "a=b*c" stores "b"
					// for key "a".
					if (c == '*') {
						isComment = true;
					} else if (c == '\n' || c == '\r') {
						// With CRLF endings the second character finds an empty buffer, so it and
						// any blank lines are skipped.
						if (buffer.length() > 0) {
							storeLine(buffer.toString());
							buffer = new StringBuffer();
						}
					} else {
						buffer.append((char)c);
					}
				}
			}
			// Stores a final line that has no trailing newline.
			if (buffer.length() > 0) {
				storeLine(buffer.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void storeLine(final String string) {
		final int pos = string.indexOf('=');
		// Lines with no '=' (index -1) or with '=' first (index 0) are dropped. Keys and values
		// are not trimmed, so "k = v" stores key "k " with value " v", and a repeated key replaces
		// the earlier value.
		if (pos > 0) {
			properties.put(
				string.substring(0, pos),
				string.substring(pos + 1)
			);
		}
	}

	public final String getProperty(final String key) {
		return (String)properties.get(key);
	}
}
