/*
 * Boots VibraMassager in the Headless host and captures its side effects in two shared lists.
 * Stdout lines starting "vibrate " become Vibration records, and log messages containing
 * "following URL: " become URLs. Tests call start first, then drive screens and poll with waitFor,
 * assertShown and nextUrl, because the host changes screens and logs on its own threads.
 * Reflection helpers read private fields and the command list of a Displayable.
 */
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;
import org.microemu.log.Logger;

/**
 * Starts VibraMassager once per test JVM in MicroEmulator's Headless host, as a phone does, and
 * records what the MIDlet asks of the phone: vibrations (printed by the device) and URLs to open
 * (logged by the host).
 */
final class EmulatedPhone
{
	static final class Vibration
	{
		final int ms;
		final long at = System.currentTimeMillis();
		/**
		 * The thread that printed the line, which is the one that called the device's vibrate, so
		 * a test can join it to see a program end.
		 */
		final Thread thread = Thread.currentThread();

		Vibration(int ms) { this.ms = ms; }
	}

	/**
	 * Vector makes adds from host and MIDlet threads safe to read from the test thread; entries
	 * are only appended, so a size noted as "before" stays a valid index.
	 */
	static final List<Vibration> vibrations = new Vector<Vibration>();
	static final List<String> urls = new Vector<String>();

	/** Starts the MIDlet on the given device class, or on the emulator's own when it is null. */
	static void start(String device)
	{
		// Only println(String) is intercepted; the line is split on spaces, so "vibrate 500 ms"
		// records 500.
		System.setOut(new PrintStream(System.out, true) {
			public void println(String line) {
				if (line.startsWith("vibrate "))
					vibrations.add(new Vibration(Integer.parseInt(line.split(" ")[1])));
				super.println(line);
			}
		});
		Logger.addAppender(event -> {
			String message = event.getMessage();
			// 15 is the length of "following URL: ", so the rest of the message is taken as the
			// URL.
			if (message != null && message.contains("following URL: "))
				urls.add(message.substring(message.indexOf("following URL: ") + 15));
		});
		Headless.main(device == null
				? new String[] {"--appclassloader", "system", "VibraMassager"}
				: new String[] {"--appclassloader", "system", "--device", device, "VibraMassager"});
		// start returns only once the MIDlet exists and has a current screen, and fails after 5 s
		// otherwise.
		waitFor(() -> VibraMassager.getInstance() != null && current() != null, 5000);
	}

	static Displayable current()
	{
		return Display.getDisplay(VibraMassager.getInstance()).getCurrent();
	}

	/** The host shows a new screen on its own thread, a little after the MIDlet asks. */
	static void assertShown(Displayable screen)
	{
		try {
			waitFor(() -> current() == screen, 2000);
		} catch (AssertionError e) {
			throw new AssertionError("expected " + screen + " shown, but was " + current());
		}
	}

	static void waitFor(BooleanSupplier condition, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			// The condition is tested before the deadline, so one that is already true passes even
			// with a timeout of 0; it is polled every 20 ms.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** The URL the host was last asked to open, waiting for the host's log. */
	static String nextUrl(int before)
	{
		waitFor(() -> urls.size() > before, 2000);
		// Index before is the first URL logged after the caller noted the size.
		return urls.get(before);
	}

	/** Chooses a menu item, as the phone does in an IMPLICIT list. */
	static void select(int index)
	{
		MenuList menu = MenuList.getInstance();
		// Selecting alone fires nothing, so the MIDlet's own handler is then called with
		// SELECT_COMMAND, on the test thread.
		menu.setSelectedIndex(index, true);
		menu.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, menu);
	}

	/** A private field of the object, or a static one of the class. */
	static Object field(Object owner, String name)
	{
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// A null receiver reads a static field; getDeclaredField finds only fields declared on
			// that exact class, not inherited ones.
			return field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Command command(Displayable screen, String name)
	{
		return (Command) field(screen, name);
	}

	static boolean hasCommand(Displayable screen, Command command) throws Exception
	{
		// Displayable has no public way to list its commands, so the non-public getCommands is
		// called and its result treated as a Vector.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		return ((Vector<?>) commands.invoke(screen)).contains(command);
	}

	/**
	 * Runs the action with the phone refusing to start threads on this thread, so that what the
	 * MIDlet asks of it there fails.
	 */
	@SuppressWarnings("removal")
	static void refusingThreads(Runnable action)
	{
		Thread refused = Thread.currentThread();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission permission) {}
			public void checkPermission(java.security.Permission permission, Object context) {}
			// Thread constructors call checkAccess on their group; throwing only for the refused
			// thread lets host threads keep starting theirs, and every other check passes.
			public void checkAccess(ThreadGroup group) {
				if (Thread.currentThread() == refused)
					throw new SecurityException("no threads");
			}
		});
		try {
			action.run();
		} finally {
			// Removed even when the action throws, so later tests run without it.
			System.setSecurityManager(null);
		}
	}
}
