/*
 * Checks SimplePollFrame, shown through PollInterface.show with the pool below, on four points:
 * the components each row type builds, paging with Back and Next, the answers sent on submit, and
 * that Cancel or closing sends none. The tests pick components by index, because find returns them
 * in a fixed depth-first order. Answers are read from pool.answers, which the GV_NewPollTrx calls
 * fill.
 */
package Polls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

import local.LocalPool;

/**
 * Drives the poll window as the host does and clicks its buttons. The buttons are found in the
 * order Back, Next, Cancel.
 */
class SimplePollFrameTest {
  // Poll 1 is one page with a row of each kind, poll 2 has three pages, and in poll 3 the combo's
  // detail lacks the option count.
  private final LocalPool pool = new LocalPool("""
      1\t1\t0\t0\ta < b\\rc
      1\t2\t0\t1\t<html><b>Bold</b></html>
      1\t3\t1\t0\tAgree
      1\t4\t2\t0\tName
      1\t5\t3\t0\tx\\r\\nColour\\r\\n0\\r\\n2\\r\\nRed\\r\\nBlue\\r
      1\t6\t4\t0\tx\\r\\nSize\\r\\n0\\r\\n2\\r\\nS\\r\\nL\\r
      1\t7\t7\t0\tx\\r\\nSide\\r\\n0\\r\\n2\\r\\nLeft\\r\\nRight\\r
      1\t8\t9\t0\tx\\r\\nDays\\r\\n0\\r\\n3\\r\\nMon\\r\\nTue\\r\\nWed\\r
      1\t9\t20\t0\tx\\r\\nNote\\r\\n4\\r\\n0\\r
      2\t1\t0\t2\tOne
      2\t2\t0\t2\tTwo
      2\t3\t1\t0\tThree
      3\t1\t3\t0\tx\\r\\nBroken\\r\\n0\\r
      3\t2\t2\t0\tAfter
      """.lines().toList());

  @Test
  void showsEveryKindOfRow() {
    PollInterface poll = new SimplePollFrame();
    poll.show(pool, 1, "Poll", 400, "", false);

    List<String> labels = find(poll, JLabel.class).stream().map(JLabel::getText).toList();
    // Row 1's text is a < b, then CR, then c, and it comes out escaped, with the CR as a line
    // break. The type 3, 7 and 20 rows show their second CR-LF field as an html label, while type
    // 2's Name stays plain.
    assertTrue(labels.containsAll(List.of("<html>a &lt; b<br>c</html>", "<html><b>Bold</b></html>",
        "Name", "<html>Colour</html>", "<html>Side</html>", "<html>Note</html>")), labels.toString());
    // Row 3 gives one box, and the type 9 row gives one box per option: after its count 3 come
    // Mon, Tue and Wed.
    assertEquals(List.of("Agree", "Mon", "Tue", "Wed"),
        find(poll, JCheckBox.class).stream().map(AbstractButton::getText).toList());
    List<JRadioButton> radios = find(poll, JRadioButton.class);
    assertEquals(List.of("S", "L", "Left", "Right"), radios.stream().map(AbstractButton::getText).toList());
    // type 4 has a titled border and options one under another, type 7 options side by side
    JComponent size = (JComponent)radios.get(0).getParent();
    assertEquals("Size", ((TitledBorder)((CompoundBorder)size.getBorder()).getOutsideBorder()).getTitle());
    assertTrue(size.getLayout() instanceof BoxLayout);
    assertTrue(radios.get(2).getParent().getLayout() instanceof FlowLayout);
    JComboBox<?> combo = find(poll, JComboBox.class).get(0);
    // Red and Blue follow the count 2 in the type 3 row's fields, and the combo holds nothing
    // else.
    assertEquals(List.of("Red", "Blue"), List.of(combo.getItemAt(0), combo.getItemAt(1)));
    assertEquals(2, combo.getItemCount());
    assertEquals(1, find(poll, JTextField.class).size());
    // Row 9's third field, 4, becomes the text area's row count.
    assertEquals(4, find(poll, JTextArea.class).get(0).getRows());
    assertEquals(1, find(poll, JSeparator.class).size());
  }

  @Test
  void pagesThroughAPoll() {
    PollInterface poll = new SimplePollFrame();
    poll.show(pool, 2, "Poll", 400, "", false);
    List<JButton> buttons = find(poll, JButton.class);
    JButton back = buttons.get(0), next = buttons.get(1);
    List<JLabel> labels = find(poll, JLabel.class);
    // Row 3 is a check box, so the first two labels are One and Two.
    JLabel one = labels.get(0), two = labels.get(1);

    // Poll 2's three pages hold One, Two and Three in turn. On the first page Back stays visible
    // but disabled, while a one-page poll hides it, as checked below.
    assertTrue(one.isShowing() && back.isVisible() && !back.isEnabled());
    assertEquals("Next", next.getText());
    next.doClick();
    assertTrue(two.isShowing() && back.isEnabled());
    assertEquals("Next", next.getText());
    next.doClick();
    // The last page holds the Three check box, so Next turns into Finish.
    assertFalse(two.isShowing());
    assertEquals("Finish", next.getText());
    back.doClick();
    assertTrue(two.isShowing());
    assertEquals("Next", next.getText());
    // Back then Next returns to the last page and shows Finish again.
    next.doClick();
    assertEquals("Finish", next.getText());

    PollInterface single = new SimplePollFrame();
    single.show(pool, 1, "Poll", 400, "", false);
    buttons = find(single, JButton.class);
    assertFalse(buttons.get(0).isVisible());
    assertEquals("Submit", buttons.get(1).getText());
  }

  @Test
  void submitsOneRowPerInput() {
    PollInterface poll = new SimplePollFrame();
    poll.show(pool, 1, "Poll", 400, "", false);
    List<JCheckBox> boxes = find(poll, JCheckBox.class);
    // The boxes are Agree, Mon, Tue and Wed in that order. Checking Mon and Wed, options 0 and 2
    // of the Days row, should send 1 + 4 = 5.
    boxes.get(0).setSelected(true);
    boxes.get(1).setSelected(true);
    boxes.get(3).setSelected(true);
    find(poll, JTextField.class).get(0).setText("Ann");
    find(poll, JComboBox.class).get(0).setSelectedIndex(1);
    // Index 1 is L in the Size group, so row 6 sends 1.
    find(poll, JRadioButton.class).get(1).setSelected(true);
    find(poll, JTextArea.class).get(0).setText("Hi");
    // Index 1 is the Next button, labelled Submit on a one-page poll. Rows 1 and 2 are plain
    // labels and send no answer.
    find(poll, JButton.class).get(1).doClick();

    // the type 7 group is left unselected
    assertEquals(List.of("[1, 3, 1, ]", "[1, 4, 0, Ann]", "[1, 5, 1, ]", "[1, 6, 1, ]", "[1, 7, -1, ]",
        "[1, 8, 5, ]", "[1, 9, 0, Hi]"), pool.answers.stream().map(Arrays::toString).toList());
    // Submitting also disposes the window.
    assertFalse(((JFrame)poll).isDisplayable());
  }

  @Test
  void cancelAndClosingSendNothing() {
    PollInterface poll = new SimplePollFrame();
    poll.show(pool, 1, "Poll", 400, "", false);
    find(poll, JButton.class).get(2).doClick();
    assertFalse(((JFrame)poll).isDisplayable());

    JFrame closed = new SimplePollFrame();
    ((PollInterface)closed).show(pool, 1, "Poll", 400, "", false);
    closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
    assertFalse(closed.isDisplayable());
    // Neither window sent anything, and each test gets a fresh pool, so answers stays empty.
    assertTrue(pool.answers.isEmpty());
  }

  @Test
  void skipsAMalformedRow() {
    PollInterface poll = new SimplePollFrame();
    poll.show(pool, 3, "Poll", 400, "", false);
    // Row 3,1's fields stop before the option count, so no combo is built, yet the row after it
    // still shows.
    assertTrue(find(poll, JComboBox.class).isEmpty());
    find(poll, JTextField.class).get(0).setText("ok");
    find(poll, JButton.class).get(1).doClick();

    // The broken row adds no answer.
    assertEquals(List.of("[3, 2, 0, ok]"), pool.answers.stream().map(Arrays::toString).toList());
  }

  /**
   * Every component of type k below root, in the order the window holds them.
   */
  private static <T> List<T> find(Object root, Class<T> k) {
    List<T> found = new ArrayList<>();
    // A JFrame's children are its root pane, so the walk descends from there. Each match joins the
    // list before its own descendants, which gives a depth-first order.
    for (Component c : ((Container)root).getComponents()) {
      if (k.isInstance(c))
        found.add(k.cast(c));
      if (c instanceof Container)
        found.addAll(find(c, k));
    }
    return found;
  }
}
