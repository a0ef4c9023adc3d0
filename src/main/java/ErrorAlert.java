/*
 * Modal error alert that VibraMassager.startApp shows when the splash screen cannot be started,
 * after replacing the alert's title and text. Exit or the alert's dismiss command ends the MIDlet.
 * Cool links opens a sponsor URL and leaves the alert in place.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ErrorAlert extends Alert implements CommandListener
{
	private static ErrorAlert instance;
	private Command exitCommand, linksCommand;
	
	public static ErrorAlert getInstance()
	{
		if (instance == null)
		{
			instance = new ErrorAlert();
		}
		return instance;
	}
	
	private ErrorAlert()
	{
		super("Error", "Error DB. ", null, AlertType.INFO);
		// FOREVER keeps the alert up until the user picks a command, instead of timing out.
		this.setTimeout(Alert.FOREVER);
		
		this.exitCommand = new Command("Exit", Command.EXIT, 0);
		this.linksCommand = new Command("Cool links", Command.OK, 0);
		this.addCommand(exitCommand);
		this.addCommand(this.linksCommand);
		this.setCommandListener(this);
	}
	
	public final void commandAction(Command cmd, Displayable d)
	{
		if(cmd == this.exitCommand || cmd == Alert.DISMISS_COMMAND)
		{
			VibraMassager.getInstance().exitApp(); 
		}
		else if(cmd == this.linksCommand)
		{
			try 
			{
				VibraMassager.getInstance().platformRequest("http://mobilegames.example/ads.php?id=APP_ID_ERR");
			} 
			catch (Exception e) 
			{
			}
		}
	}
}
