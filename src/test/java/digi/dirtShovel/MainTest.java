/*
 * Checks play's exact report lines for two clicks, with and without the plugin's permission.
 */
package digi.dirtShovel;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

public class MainTest{

	@Test public void locksAndUnlocks() throws Exception{
		String plugins = Files.createTempDirectory("plugins").toString();
		// The second click raises durability to 2, resets data to 0 and stops cancelling spread
		// and form.
		assertEquals("[\u00a7aGrass locked] DIRT:1 1 [STEP_SOUND] true true\n[\u00a7aGrass locked, \u00a7eDirt unlocked] DIRT:0 2 [STEP_SOUND, EXTINGUISH] false false\n", org.bukkit.play(plugins, "GRASS", "IRON_SPADE", "dirtshovel.use"));
		assertTrue(org.bukkit.play(plugins, "GRASS", "IRON_SPADE").startsWith("[\u00a7cNo permission] GRASS:0 0 [] false false\n"));
	}
}
