/*
 * Stand-in for the phone's vibrator, for running and testing in MicroEmulator only: its own
 * device never vibrates. This device prints each request and answers true, as a phone with a
 * vibrator does. Start the emulator with --device VibratorDevice.
 */
public class VibratorDevice extends org.microemu.device.j2se.J2SEDevice
{
	public boolean vibrate(int duration)
	{
		System.out.println("vibrate " + duration + " ms");
		return true;
	}
}
