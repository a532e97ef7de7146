/*
 * Sets the version that the local update API answers: with 99.0 the help announces a new version,
 * and with the default answer, the plug-in's own version, it announces none.
 */
package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class UpdateTest extends StandInServer {

	@Test
	public void aNewerVersionIsAnnouncedInTheHelp() throws Exception {
		latestVersion = "99.0";
		assertContains(run("join Steve", "Steve /mah help"), "The plugin has a new version, please download it: https://www.spigotmc.org/resources/66774");
	}

	@Test
	public void theSameVersionIsNot() throws Exception {
		assertFalse(run("join Steve", "Steve /mah help").contains("new version"));
	}
}
