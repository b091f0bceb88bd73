/*
 * Turns the command-line arguments into a LocalPool and a poll id, then opens the poll window on
 * the Swing event thread.
 */
import Polls.PollInterface;
import Polls.SimplePollFrame;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import local.LocalPool;

/**
 * Plays the host program's part: builds the pool replacement from a poll file and shows one of
 * its polls. The program ends when the window closes.
 * Usage: PollHost <poll file> <poll id> [title]
 */
public class PollHost {
  public static void main(String[] args) throws Exception {
    // Fewer than two arguments end main with ArrayIndexOutOfBoundsException, and a non-numeric id
    // ends it with NumberFormatException.
    LocalPool pool = new LocalPool(Files.readAllLines(Path.of(args[0])));
    int pollId = Integer.parseInt(args[1]);
    String title = (args.length > 2) ? args[2] : "Poll";

    SwingUtilities.invokeLater(() -> {
      PollInterface poll = new SimplePollFrame();
      poll.show(pool, pollId, title, 400, "", false);
    });
  }
}
