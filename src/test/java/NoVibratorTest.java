import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The jobs on MicroEmulator's own device, which refuses to vibrate, in a JVM of their own; the
 * start-up error, which ends the MIDlet, runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoVibratorTest
{
	@BeforeClass
	public static void startPhone()
	{
		EmulatedPhone.start(null);
		// The splash moves on to the ads by itself; let it do so before the menu is used.
		EmulatedPhone.waitFor(() -> EmulatedPhone.current() == AdCanvas.getInstance(), 3000);
	}

	@Test
	public void job5PhoneWithoutVibratorControl() throws Exception
	{
		EmulatedPhone.select(0);
		VibrationForm form = VibrationForm.getInstance();
		EmulatedPhone.assertShown(form);
		EmulatedPhone.waitFor(() -> form.size() > 0, 2000);
		Thread.sleep(500);
		assertEquals(1, form.size());
		assertEquals("Sorry your mobile phone is not fully compatible", ((StringItem) form.get(0)).getText());
		EmulatedPhone.assertShown(form);

		form.commandAction(EmulatedPhone.command(form, "stopCommand"), form);
		EmulatedPhone.assertShown(MenuList.getInstance());
	}

	@Test
	public void job9StartUpError()
	{
		VibraMassager midlet = VibraMassager.getInstance();
		EmulatedPhone.refusingThreads(midlet::startApp);
		ErrorAlert alert = ErrorAlert.getInstance();
		EmulatedPhone.assertShown(alert);
		assertEquals("Error: java.lang.SecurityException: no threads", alert.getString());

		int before = EmulatedPhone.urls.size();
		alert.commandAction(EmulatedPhone.command(alert, "linksCommand"), alert);
		assertEquals("http://mobilegames.example/ads.php?id=APP_ID_ERR", EmulatedPhone.nextUrl(before));
		EmulatedPhone.assertShown(alert);

		alert.commandAction(EmulatedPhone.command(alert, "exitCommand"), alert);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
