/**
 * 
 * <b>Vibra Massager</b>
 * Sponsor Ad Thread
 * 
 */
public final class AdTimer implements Runnable
{
  private static AdTimer instance;
  private int elapsed = 0;
  private int durationSeconds = 10;    
  
  public static AdTimer getInstance()
  {
      if (instance == null)
         instance = new AdTimer();
      return instance;
  }

  public final void run() {

      elapsed = 0;
      durationSeconds = 10;
      
      // With durationSeconds at 10, the loop runs while elapsed goes from 0 to 10, so the title
      // counts from 10 down to 0 over about 11 seconds. An interrupted sleep skips the increment
      // and repeats that second.
      while(elapsed <= durationSeconds)
      {
        AdCanvas.getInstance().setTitle("Ads (" + (durationSeconds - elapsed) + " sec)");
          
        try {
             Thread.sleep(1000);
             elapsed++;
        } catch (Exception e) {

        }
      }

      AdCanvas.getInstance().showContinue();
      AdCanvas.getInstance().repaint();
  }

}
