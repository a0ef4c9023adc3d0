/*
 * Drives the MIDlet on VibratorDevice through start-up, ads, sponsor links, the four programs,
 * stop, info, links and exit. It checks screens, logged URLs and the vibrate lines captured by
 * EmulatedPhone. Methods run in name order on one MIDlet, so each begins on the menu the previous
 * one left. Timings are compared with the capture times of vibrations, allowing 300 ms either way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The jobs on a phone with a vibrator (the stub device); Exit runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VibraMassagerTest
{
	@BeforeClass
	public static void startPhone()
	{
		EmulatedPhone.start("VibratorDevice");
	}

	@Test
	public void job1StartUp() throws Exception
	{
		EmulatedPhone.assertShown(SplashCanvas.getInstance());

		// After 1.5 s the ads count down before Ok appears.
		EmulatedPhone.waitFor(() -> EmulatedPhone.current() == AdCanvas.getInstance(), 3000);
		AdCanvas ads = AdCanvas.getInstance();
		List<String> titles = new ArrayList<String>();
		// The title is polled every 20 ms and recorded only when it changes, so titles holds each
		// countdown step once; waiting ends when the title reaches 0 sec and continuePrompt is 1.
		EmulatedPhone.waitFor(() -> {
			String title = ads.getTitle();
			if (title != null && (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title)))
				titles.add(title);
			return "Ads (0 sec)".equals(title) && (Integer) EmulatedPhone.field(ads, "continuePrompt") == 1;
		}, 14000);
		// Eleven titles, from 10 sec down to 0 sec, must appear in order with none missing.
		for (int i = 0; i <= 10; i++)
			assertEquals("Ads (" + (10 - i) + " sec)", titles.get(i));
		assertTrue(EmulatedPhone.hasCommand(ads, EmulatedPhone.command(ads, "okCommand")));

		ads.commandAction(EmulatedPhone.command(ads, "okCommand"), ads);
		EmulatedPhone.assertShown(MenuList.getInstance());

		// A resume after a pause keeps the menu, with no second splash and ads.
		MIDletAccess access = MIDletBridge.getMIDletAccess(VibraMassager.getInstance());
		// The 2 s wait outlasts the 1.5 s after which ads appear on a start, so a restarted splash
		// or ads would be caught.
		access.pauseApp();
		access.startApp();
		Thread.sleep(2000);
		assertSame(MenuList.getInstance(), EmulatedPhone.current());
	}

	@Test
	public void job2SponsorLink() throws Exception
	{
		String[] sponsors = {
			"Visit the site", "http://gadgets.example/?id=APP_ID",
			"Free games at", "http://mobilegames.example/?id=APP_ID",
			"Free stuffs at", "http://freeapps.example/?id=APP_ID",
			"Visit Massager.example", "http://massager.example/?id=APP_ID",
			"Free Scanner", "http://scanner.example/?id=APP_ID"};
		AdCanvas ads = AdCanvas.getInstance();
		// The shown sponsor is the static titles array at the instance's siteIndex; in sponsors
		// each title is followed by its URL, hence the +1.
		String shown = ((String[]) EmulatedPhone.field(AdCanvas.class, "titles"))[(Integer) EmulatedPhone.field(ads, "siteIndex")];
		String url = sponsors[java.util.Arrays.asList(sponsors).indexOf(shown) + 1];
		Command select = EmulatedPhone.command(ads, "selectCommand");

		int before = EmulatedPhone.urls.size();
		ads.commandAction(select, ads);
		// Select and the fire key each open the sponsor URL and add one log entry, so the second
		// is read at before + 1.
		assertEquals(url, EmulatedPhone.nextUrl(before));
		ads.keyPressed(ads.getKeyCode(Canvas.FIRE));
		assertEquals(url, EmulatedPhone.nextUrl(before + 1));

		// Opening the link returns to the menu.
		EmulatedPhone.assertShown(MenuList.getInstance());
		// With thread creation refused, Select fails and the ads canvas stays shown; Ok then leads
		// back to the menu.
		EmulatedPhone.refusingThreads(() -> ads.commandAction(select, ads));
		EmulatedPhone.assertShown(ads);
		ads.commandAction(EmulatedPhone.command(ads, "okCommand"), ads);
		EmulatedPhone.assertShown(MenuList.getInstance());
	}

	@Test
	public void job3VibrationPrograms()
	{
		// Each program is cut to two cycles, then shows the menu by itself.
		runProgram(0, "Relaxing", 25, new int[] {2000}, new int[] {0}, 3500);
		runProgram(1, "Toning", 30, new int[] {1500}, new int[] {0}, 2500);
		runProgram(2, "Stimulating", 60, new int[] {1000}, new int[] {0}, 1000);
		runProgram(3, "Sensual", 50, new int[] {1500, 1000, 500, 500}, new int[] {0, 2000, 2500, 3000}, 5000);
	}

	/**
	 * First the program's title and repeat count are checked, then the count is cut to 2. A 500 ms
	 * vibration comes first. Then 2 × n pattern vibrations follow, where n is pattern.length. The
	 * k-th vibration lasts pattern[k mod n] ms and comes (k div n) × cycleMs + offsets[k mod n] ms
	 * after the first pattern vibration. For Sensual (n = 4, cycle 5000), k = 5 expects 1000 ms at
	 * 5000 + 2000 = 7000 ms.
	 */
	private static void runProgram(int item, String title, int repeatCount, int[] pattern, int[] offsets, int cycleMs)
	{
		int before = EmulatedPhone.vibrations.size();
		EmulatedPhone.select(item);
		VibrationForm form = VibrationForm.getInstance();
		EmulatedPhone.assertShown(form);
		assertEquals(title, form.getTitle());
		assertEquals(repeatCount, form.repeatCount);
		form.repeatCount = 2;

		// Waits for the 500 ms vibration and the first pattern vibration; by then the form shows
		// the status text and a gauge.
		EmulatedPhone.waitFor(() -> EmulatedPhone.vibrations.size() > before + 1, 2000);
		assertEquals("Vibrating...", ((StringItem) form.get(0)).getText());
		assertTrue(form.get(1) instanceof Gauge);
		// The menu must return within two cycles plus 2 s.
		EmulatedPhone.waitFor(() -> EmulatedPhone.current() == MenuList.getInstance(), 2 * cycleMs + 2000);

		assertEquals(500, EmulatedPhone.vibrations.get(before).ms);
		EmulatedPhone.Vibration first = EmulatedPhone.vibrations.get(before + 1);
		// No vibration beyond the two cycles may be captured, even after the menu is back.
		assertEquals(before + 1 + 2 * pattern.length, EmulatedPhone.vibrations.size());
		for (int k = 0; k < 2 * pattern.length; k++) {
			EmulatedPhone.Vibration vibration = EmulatedPhone.vibrations.get(before + 1 + k);
			assertEquals(title, pattern[k % pattern.length], vibration.ms);
			assertEquals(title, (k / pattern.length) * cycleMs + offsets[k % pattern.length], vibration.at - first.at, 300);
		}
	}

	@Test
	public void job4Stop() throws Exception
	{
		int before = EmulatedPhone.vibrations.size();
		EmulatedPhone.select(0);
		EmulatedPhone.waitFor(() -> EmulatedPhone.vibrations.size() > before + 1, 2000);
		VibrationForm form = VibrationForm.getInstance();
		form.commandAction(EmulatedPhone.command(form, "stopCommand"), form);
		EmulatedPhone.assertShown(MenuList.getInstance());

		// The program ends after its current 3.5 s cycle, vibrating no more.
		EmulatedPhone.Vibration last = EmulatedPhone.vibrations.get(before + 1);
		// Joining the thread that vibrated shows the program has ended.
		last.thread.join(4000);
		assertFalse(last.thread.isAlive());
		// Only the 500 ms vibration and one pattern vibration happened. The end comes no sooner
		// than 3.3 s after the pattern vibration, which is the 3.5 s cycle less the 300 ms
		// tolerance.
		assertEquals(before + 2, EmulatedPhone.vibrations.size());
		assertTrue(System.currentTimeMillis() - last.at >= 3300);
	}

	@Test
	public void job6Info()
	{
		MenuList menu = MenuList.getInstance();
		// Info is a command on the menu, not a list item.
		menu.commandAction(EmulatedPhone.command(menu, "infoCommand"), menu);
		InfoForm info = InfoForm.getInstance();
		EmulatedPhone.assertShown(info);
		String text = ((StringItem) info.get(0)).getText();
		assertTrue(text.contains("Vibra Massager v. 1.0"));
		assertTrue(text.contains("Copyright"));
		assertTrue(text.contains("License FREEWARE"));

		int before = EmulatedPhone.urls.size();
		info.commandAction(EmulatedPhone.command(info, "linksCommand"), info);
		// Info's link opens the same sites page as menu item 4.
		assertEquals("http://freeapps.example/sites.php?id=APP_ID", EmulatedPhone.nextUrl(before));
		info.commandAction(EmulatedPhone.command(info, "backCommand"), info);
		EmulatedPhone.assertShown(menu);
	}

	@Test
	public void job7Links()
	{
		int before = EmulatedPhone.urls.size();
		// Item 4 opens the sites page directly, siteCommand opens the massager site, and the menu
		// stays shown.
		EmulatedPhone.select(4);
		assertEquals("http://freeapps.example/sites.php?id=APP_ID", EmulatedPhone.nextUrl(before));
		MenuList menu = MenuList.getInstance();
		menu.commandAction(EmulatedPhone.command(menu, "siteCommand"), menu);
		assertEquals("http://massager.example/?id=APP_ID", EmulatedPhone.nextUrl(before + 1));
		EmulatedPhone.assertShown(menu);
	}

	@Test
	public void job8Exit()
	{
		MenuList menu = MenuList.getInstance();
		menu.commandAction(EmulatedPhone.command(menu, "exitCommand"), menu);
		assertNotSame(VibraMassager.getInstance(), MIDletBridge.getCurrentMIDlet());
	}
}
