/*
 * Runs the MIDlet on the emulator's own device and checks three things: the skip of ads on a key
 * press, the incompatibility message, and the start-up error alert with its link and exit. Methods
 * run in name order, job1, job5, job9, and each begins on the screen the previous one left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The jobs on MicroEmulator's own device, which refuses to vibrate, in a JVM of their own that
 * starts the MIDlet afresh for a key on the splash; the start-up error, which ends the MIDlet,
 * runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoVibratorTest
{
	@BeforeClass
	public static void startPhone()
	{
		EmulatedPhone.start(null);
	}

	@Test
	public void job1KeyOnSplash() throws Exception
	{
		EmulatedPhone.assertShown(SplashCanvas.getInstance());
		// A key on the splash goes straight to the menu.
		SplashCanvas.getInstance().keyPressed(Canvas.KEY_NUM5);
		EmulatedPhone.assertShown(MenuList.getInstance());
		// The ads, due 1.5 s after the start, are skipped.
		Thread.sleep(2000);
		assertSame(MenuList.getInstance(), EmulatedPhone.current());
	}

	@Test
	public void job5PhoneWithoutVibratorControl() throws Exception
	{
		EmulatedPhone.select(0);
		VibrationForm form = VibrationForm.getInstance();
		EmulatedPhone.assertShown(form);
		EmulatedPhone.waitFor(() -> form.size() > 0, 2000);
		// After the first item appears, the MIDlet gets 0.5 s more, so a size of one shows that no
		// status text or gauge followed.
		Thread.sleep(500);
		assertEquals(1, form.size());
		assertEquals("Sorry your mobile phone is not fully compatible", ((StringItem) form.get(0)).getText());
		EmulatedPhone.assertShown(form);

		// Stop still returns to the menu, though nothing vibrated.
		form.commandAction(EmulatedPhone.command(form, "stopCommand"), form);
		EmulatedPhone.assertShown(MenuList.getInstance());
	}

	@Test
	public void job9StartUpError() throws Exception
	{
		// startApp can fail only on the first start, before the splash thread exists.
		VibraMassager midlet = VibraMassager.getInstance();
		java.lang.reflect.Field thread = VibraMassager.class.getDeclaredField("thread");
		thread.setAccessible(true);
		// With the field cleared, startApp takes its first-start path again.
		thread.set(midlet, null);
		// Thread creation fails inside startApp, and the SecurityException's text becomes the
		// alert's message.
		EmulatedPhone.refusingThreads(midlet::startApp);
		ErrorAlert alert = ErrorAlert.getInstance();
		EmulatedPhone.assertShown(alert);
		assertEquals("Error: java.lang.SecurityException: no threads", alert.getString());

		int before = EmulatedPhone.urls.size();
		alert.commandAction(EmulatedPhone.command(alert, "linksCommand"), alert);
		// The error link carries APP_ID_ERR rather than APP_ID, and the alert stays shown after
		// it.
		assertEquals("http://mobilegames.example/ads.php?id=APP_ID_ERR", EmulatedPhone.nextUrl(before));
		EmulatedPhone.assertShown(alert);

		alert.commandAction(EmulatedPhone.command(alert, "exitCommand"), alert);
		// Exit destroys the MIDlet, so the bridge no longer reports it as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
