/*
 * Builds a paged Swing questionnaire from the rows that GV_SelectPollParam returns for one poll
 * id. When the user finishes, it stores one answer per input row through GV_NewPollTrx. show()
 * reads each row's id, text, type code and flag, and builds a widget for the type. It records
 * every row except labels in paramData and uses the flag to add a separator or start a new
 * CardLayout page. Back and Next step through the cards using the shared page and pages counters,
 * and Next on the last card submits and disposes the window. The constructor must run before
 * show(), because initComponents creates the buttons and the card panel that show() fills.
 */
package Polls;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.e.m_2;
import com.uvc.h.N;
import com.uvc.h.W;
import com.uvc.h.Z;
import com.uvc.h.bS;
import com.uvc.h.bT;
import com.uvc.h.bu;
import com.uvc.h.k.h;
import com.uvc.h.k_2;
import com.uvc.services.GlobalPoolInterface;
import com.uvc.utils.UVCLogger;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import m.f;

/**
 * Very simple poll implementation...
 * 
 */
public class SimplePollFrame extends com.uvc.h.at implements PollInterface {
  private GlobalPoolInterface pool;
  private int pollId;
  /**
   * One PollParamData per non-label row, in query order; onNext walks this list to send the
   * answers.
   */
  private ArrayList paramData;
  /**
   * Count of cards in pagesPanel: 1 for the first page that show() adds, plus one for each row
   * with flag 2.
   */
  private int pages = 1;
  /**
   * Zero-based index of the visible card, kept in step with the CardLayout by onBack and onNext.
   */
  private int page = 0;
  /**
   * Top inset for the next row: 5 for the first row, 10 after a separator or page break, and 0
   * after a plain row.
   */
  private int gap = 5;
  private final ResourceBundle bundle = f.a("Resources/MainPackage/LocaleInfo");

  private JPanel buttonPanel;
  private JButton backButton;
  private JButton cancelButton;
  private JButton nextButton;
  private JPanel pagesPanel;

  public SimplePollFrame() {
    initComponents();
    
    backButton.addActionListener(evt -> onBack(evt));
    cancelButton.setText(bundle.getString("Cancel"));
    cancelButton.addActionListener(evt -> doClose(true));
    nextButton.addActionListener(evt -> onNext(evt));
  }
  
  public void show(GlobalPoolInterface pool, int pollId, String title, int width, String profile, boolean isMandatory) {
    this.pool = pool;
    this.pollId = pollId;
    paramData = new ArrayList();
    
    setTitle(title);

    N.a(this, getClass());
    
    // Column 0 is the parameter id, 1 its text, 2 the type code and 3 the layout flag.
    RemoteProcedureInterface r = this.pool.getRemoteProcedure("GV_SelectPollParam", 1, null);
    r.setParamValue(0, this.pollId);
    r.executeQuery(true);
    
    JPanel jPanel1 = new JPanel();
    jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));
    jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // The first card; later cards are named jMainPanel2, jMainPanel3 and so on as pages grows.
    pagesPanel.add(jPanel1, "jMainPanel1");
    
    while (r.moveNext()) {
      // Each row is handled in its own try, so a row that throws, such as one with a malformed
      // detail string, is logged and the loop moves on.
      try {
        short i = r.getShort(0);
        String s = r.getString(1);
        short t = r.getShort(2);
        short flag = r.getShort(3);
        JComponent c = null;
        
        JPanel jPanel2 = new JPanel();
        
        // Types 0 (read-only text) and 20 (multi-line text area) fill the row panel through
        // BorderLayout.
        if ((t == 0) || (t == 20)) {
          jPanel2.setLayout(new java.awt.BorderLayout());
          
          if (t == 0) {
            JLabel jLabel = new JLabel();
            // Text already marked as HTML is used as is; other text goes through m_2.a.c and has
            // its carriage returns turned into <br> inside an html wrapper.
            if (s.startsWith("<html>"))
              jLabel.setText(s);
            else {
              s = m_2.a.c(s).replaceAll("\r", "<br>");
              jLabel.setText("<html>"+s+"</html>");
            }
            jPanel2.add(jLabel, java.awt.BorderLayout.CENTER);
          }
          else {
            // For type 20 the detail string supplies the label and the number of visible rows.
            PollParamDetail pi = parseDetail(s, t);
            bS ta = new bS();
            ta.setDocument(new k_2(2048, false));
            ta.setLineWrap(true);
            ta.setWrapStyleWord(true);
            c = ta;
            jPanel2.add(new JLabel(pi.label), java.awt.BorderLayout.NORTH);
            
            ta.setRows(pi.rows);
            JScrollPane jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(ta);
            jPanel2.add(jScrollPane, java.awt.BorderLayout.CENTER);
          }
        }
        else {
          // Type 1 is a single check box labelled with the whole row text, submitted as 1 or 0.
          if (t == 1) {
            jPanel2.setLayout(new h(3));
            
            JCheckBox v = new W(s);
            c = v;
            jPanel2.add(v);
          }
          else if (t == 2) {
            jPanel2.setLayout(new h(3));
            
            // Type 2 is a 20-column text field whose label is the raw row text and whose answer is
            // sent as the string value.
            JTextField v = new bT();
            v.setColumns(20);
            c = v;
            jPanel2.add(new JLabel(s));
            jPanel2.add(v);
          }
          else if (t == 3) {
            jPanel2.setLayout(new h(3));
            
            // Type 3 is a combo box built from the parsed options; its answer is the selected
            // index.
            PollParamDetail pi = parseDetail(s, t);
            JComboBox v = new Z(pi.options);
            
            c = v;
            jPanel2.add(new JLabel(pi.label));
            jPanel2.add(v);
          }
          else if ((t >= 4) && (t <= 11)) {
            jPanel2.setLayout(new java.awt.BorderLayout());

            PollParamDetail pi = parseDetail(s, t);
            ButtonGroup buttonGroup = new ButtonGroup();
            JPanel panel = new JPanel();
            
            if ((t == 4) || (t == 6) || (t == 8) || (t == 10))
              panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.Y_AXIS));
            else
              panel.setLayout(new h(3, 10, 0));
            // The answer is read back from this panel's children, so only option buttons are added
            // to it.
            c = panel ;
            if ((t == 4) || (t == 5) || (t == 8) || (t == 9))
              panel.setBorder(new CompoundBorder(
                        new TitledBorder(pi.label),
                        BorderFactory.createEmptyBorder(2,5,2,5)));
            else {
              panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
              jPanel2.add(new JLabel(pi.label), java.awt.BorderLayout.NORTH);
            }
            jPanel2.add(panel, java.awt.BorderLayout.CENTER);
            
            for (Object v : pi.options) {
              AbstractButton rb;
              
              if (t >= 8)
                rb = new W(v.toString());
              else {
                rb = new JRadioButton(v.toString());
                buttonGroup.add(rb);
              }
              panel.add(rb);
            }
          }
        }
        
        // Type 0 rows are display-only and get no entry, so they send nothing on submit.
        if (t != 0)
          paramData.add(new PollParamData(i, s, t, c));
        jPanel1.add(jPanel2);
        
        if (flag == 1) {
          // we end one row and start another in the same page
          jPanel2.setBorder(BorderFactory.createEmptyBorder(gap, 0, 10, 0));
          bu jSeparator = new bu();
          jSeparator.setMinimumSize(new java.awt.Dimension(0, 2));
          jPanel1.add(jSeparator);
          // The row after a separator starts with a 10-pixel top inset.
          gap = 10;
        }
        else if (flag == 2) {
          // this row is last in current page
          jPanel2.setBorder(BorderFactory.createEmptyBorder(gap, 0, 5, 0));
          // A new card receives the rows that follow; its name uses the updated page count.
          jPanel1 = new JPanel();
          jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));
          jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
          pages++;
          pagesPanel.add(jPanel1, "jMainPanel"+Integer.toString(pages));
          gap = 10;
        }
        else {
          // A plain row uses the pending gap once, then resets it so that the rows that follow sit
          // flush.
          jPanel2.setBorder(BorderFactory.createEmptyBorder(gap, 0, 0, 0));
          gap = 0;
        }
      }
      catch(Throwable t) {
        UVCLogger.a(t, "GV_SelectPollParam: "+t, false);
      }
    }
    
    r.close();
    
    // For a single page Back stays hidden, and updateButtons leaves Next with its Submit text.
    backButton.setVisible(pages > 1);
    updateButtons();

    N.a(this, true, true);

    setVisible(true);
    toFront();
  }
  
  /**
   * Does nothing for one page. Otherwise it enables Back past the first card and labels Next as
   * Finish on the last card; for example, with pages 3 and page 2 the label is Finish.
   */
  private void updateButtons()  {
    if (pages > 1) {
      backButton.setEnabled(page > 0);
      nextButton.setText((page+1 == pages) ? bundle.getString("Finish") : bundle.getString("Next"));
    }
  }
    
  /**
   * Fields are each preceded by a two-character break whose first char is 13 (CR): leading text
   * before the first break is skipped, then come the label, row count, option count and that many
   * options, and every field must end with a break. For example, "x\r\nQ\r\n3\r\n2\r\nA\r\nB\r\n"
   * gives label Q, rows 3 and options A and B. A missing break makes indexOf return -1 and
   * substring throw.
   */
  private PollParamDetail parseDetail(String s, int t) {
    // parse the details string: label, rows, option count and the options - each value is preceded by a 2-char line break
    int p = s.indexOf(13);
    int r = s.indexOf(13, p+1);
    String label = s.substring(p+2, r);
    if (((t != 4) && (t != 5) && (t != 8) && (t != 9)) && !label.startsWith("<html>"))
      // no html and no multi-line of any kind (these labels are encompassed in a border so multi-line means many borders...
      label = "<html>"+label.replaceAll("\r", "<br>")+"</html>";

    p = s.indexOf(13, r + 1);
    // A non-numeric count throws NumberFormatException, which show() logs while skipping the row.
    int rows = Integer.parseInt(s.substring(r+2, p));

    r = s.indexOf(13, p + 1);
    int optionCount = Integer.parseInt(s.substring(p+2, r));

    // p sits on the break before the first option; each pass reads up to the next break and moves
    // p there.
    p = r;

    Object[] options = new Object[optionCount];
    for (int i = 0; i < optionCount; i++) {
      r = s.indexOf(13, p + 1);
      options[i] = s.substring(p+2, r);
      p = r;
    }

    return new PollParamDetail(label, rows, options);
  }

  private void initComponents() {
    buttonPanel = new JPanel();
    backButton = new JButton();
    nextButton = new JButton();
    cancelButton = new JButton();
    pagesPanel = new JPanel();

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        onClosing(evt);
      }

      public void windowOpened(java.awt.event.WindowEvent evt) {
        onOpened(evt);
      }
    });

    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    buttonPanel.setLayout(new java.awt.FlowLayout(
            java.awt.FlowLayout.RIGHT));

    backButton.setText(bundle.getString("Back"));
    buttonPanel.add(backButton);

    // Next starts as Submit; updateButtons relabels it Next or Finish only when there are several
    // pages.
    nextButton.setText(bundle.getString("Submit"));
    buttonPanel.add(nextButton);

    cancelButton.setText(bundle.getString("Cancel"));
    buttonPanel.add(cancelButton);

    getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

    // Only one card shows at a time; onBack and onNext step through the cards in the order show()
    // added them.
    pagesPanel.setLayout(new java.awt.CardLayout());

    getContentPane().add(pagesPanel, java.awt.BorderLayout.CENTER);

  }

  private void onOpened(java.awt.event.WindowEvent evt) {
    // Pressing Enter fires the Next/Submit button.
    getRootPane().setDefaultButton(nextButton);
    l();
  }

  private void onBack(java.awt.event.ActionEvent evt) {
    if (page == 0)
      return;

    ((java.awt.CardLayout)pagesPanel.getLayout()).previous(pagesPanel);
    page--;
    updateButtons();
  }

  private void onNext(java.awt.event.ActionEvent evt) {
    // Before the last card this only moves forward; only from the last card does the loop below
    // write answers.
    if (page+1 < pages) {
      ((java.awt.CardLayout)pagesPanel.getLayout()).next(pagesPanel);
      page++;
      updateButtons();
      return;
    }
    
    // submit
    Iterator iter = paramData.iterator();
    // One call object is reused; its four parameters are set again and executed once for each
    // answer row.
    RemoteProcedureInterface r = pool.getRemoteProcedure("GV_NewPollTrx", 4, null);
    
    while (iter.hasNext()) {
      PollParamData ppd = (PollParamData)iter.next();
      r.setParamValue(0, pollId);
      r.setParamValue(1, (short)ppd.paramId);
      
      // Every answer sends both an int and a string; the one that does not apply stays 0 or empty.
      int iVal = 0;
      String sVal = "";
      
      if (ppd.type == 1)
        iVal = ((JCheckBox)ppd.component).isSelected() ? 1 : 0;
      else if (ppd.type == 2)
        sVal = ((JTextField)ppd.component).getText();
      else if (ppd.type == 3)
        iVal = ((JComboBox)ppd.component).getSelectedIndex();
      else if ((ppd.type >= 4) && (ppd.type <= 7)) {
        JPanel p = (JPanel)ppd.component;
        // -1 means no radio button is selected; otherwise the value is the button's position among
        // the panel's children, which equals its option index.
        iVal = -1;
        Component[] comp = p.getComponents();
        for (int i = 0; i < comp.length; i++) {
          if ((comp[i] instanceof JRadioButton) && ((JRadioButton)comp[i]).isSelected()) {
            iVal = i;
            break;
          }
        }
      }
      else if (ppd.type == 20)
        sVal = ((JTextArea)ppd.component).getText();
      else {
        // Check-box groups (types 8 to 11) are encoded as a bitmask by child position.
        Component[] comp = ((JPanel)ppd.component).getComponents();
        
        // one bit per selected check box
        iVal = 0;
        for (int i = 0; i < comp.length; i++) {
          if ((comp[i] instanceof JCheckBox) && ((JCheckBox)comp[i]).isSelected())
            iVal = iVal | (1 << i);
        }
      }

      r.setParamValue(2, iVal);
      r.setParamValue(3, sVal);
      r.executeSql(2);
    }
    
    r.close();
    doClose(false);
  }

  /**
   * Both cancel and submit end here, and cancelled is not used.
   */
  public final void doClose(boolean cancelled) {
    // Cancel, closing the window and a finished submit all end by disposing the window.
    this.dispose();
  }

  private void onClosing(java.awt.event.WindowEvent evt) {
    doClose(true);
  }
  
  /**
   * Parsed fields of a detail string, used by types 3 to 11 and 20.
   */
  static class PollParamDetail {
    String label;
    int rows;
    Object[] options;
    
    PollParamDetail(String label, int rows, Object[] options) {
      this.label = label;
      this.options = options;
      this.rows = rows;
    }
  }
  
  /**
   * Ties a row's id and type code to the widget that holds its answer; label keeps the raw row
   * text.
   */
  static class PollParamData {
    int paramId;
    int type;
    String label;
    JComponent component;
    
    PollParamData(int paramId, String label, int type, JComponent component) {
      this.paramId = paramId;
      this.label = label;
      this.type = type;
      this.component = component;
    }
  }
}
