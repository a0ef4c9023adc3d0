/*
 * About screen holding one text block with the version, license and notice. Back returns to the
 * main menu, and Links asks the platform to open a sites page.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class InfoForm extends Form implements CommandListener {

  private static InfoForm instance;

  private Command backCommand, linksCommand;

  public static InfoForm getInstance() {
    if(instance == null)
      instance = new InfoForm();
    return instance;
  }

  public InfoForm() {

    super("Info");
    // Assigning here makes a form built with new also become the one getInstance returns, so a
    // later getInstance call creates no second copy.
    instance = this; 

    this.backCommand = new Command("Back", Command.BACK, 0);
    this.linksCommand = new Command("Links", Command.OK, 0);
  	 
    this.addCommand(backCommand);
    this.addCommand(this.linksCommand);
  
    this.setCommandListener(this);  

    this.append("Vibra Massager v. 1.0" + " \n" + "Copyright \u00a9 massager.example" + " \n" +
				 "\n" + "www.massager.example" +
				 "\n\n License FREEWARE\n" +
				 " You can redistribute this software, you cannot sell/rent or modify it. This software comes with absolutely no warranty. Use at your own risk. Could require a connection to the Internet and your mobile operator may charge you for that." +
				 "\n THIS IS NOT A MEDICAL DEVICE.\n\n .");

  }

  public final void commandAction(Command cmd, Displayable d) 
  {

    if (cmd == backCommand) 
    {
		VibraMassager.getInstance().showScreen(MenuList.getInstance());
    }
    else if(cmd == this.linksCommand) 
    {
		// A failed platform request is ignored, which leaves the form on screen.
		try 
		{
			VibraMassager.getInstance().platformRequest("http://freeapps.example/sites.php?id=APP_ID");
		} 
		catch (Exception e) 
		{
		}
    }
  }

}
