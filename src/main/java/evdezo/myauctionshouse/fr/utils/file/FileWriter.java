/*
 * Writes text to a file as UTF-8, creating the file or replacing its contents. An IOException is
 * printed and reported by returning false.
 */
package evdezo.myauctionshouse.fr.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileWriter {

	private File file;

	public FileWriter(File file) {
		this.file = file;
	}

	public boolean write(String text) {
		try {
			Files.write(file.toPath(), text.getBytes(Charset.forName("UTF-8")));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
