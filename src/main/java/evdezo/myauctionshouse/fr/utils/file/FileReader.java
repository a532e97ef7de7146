/*
 * Reads a whole file as UTF-8 text. Any IOException, such as a missing file, is printed and gives
 * null instead of throwing.
 */
package evdezo.myauctionshouse.fr.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileReader {

	private File file;

	public FileReader(File file) {
		this.file = file;
	}

	public String read() {
		try {
			return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
