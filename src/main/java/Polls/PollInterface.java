/*
 * Contract for showing one poll, given a service pool, poll id, title, width, profile and a
 * mandatory flag.
 */
package Polls;

import com.uvc.services.GlobalPoolInterface;

public interface PollInterface {
   public void show(GlobalPoolInterface pool, 
                    int pollId, 
                    String title, 
                    int width, 
                    String profile, 
                    boolean isMandatory);
}
