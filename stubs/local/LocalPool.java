package local;

import com.uvc.database.RemoteProcedureInterface;
import com.uvc.services.GlobalPoolInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host program's pool and its database server. The poll rows come from the
 * lines of a poll file, one row a line, tab-separated: poll id, parameter id, type, layout flag
 * and text, where \r and \n in the text stand for CR and LF. GV_SelectPollParam(poll id) reads
 * them, and GV_NewPollTrx keeps each answer in answers and prints it as one line.
 */
public class LocalPool implements GlobalPoolInterface {
  /**
   * One row per GV_NewPollTrx call: poll id, parameter id, int value and string value.
   */
  public final List<Object[]> answers = new ArrayList<>();
  private final List<Object[]> rows = new ArrayList<>();

  public LocalPool(List<String> lines) {
    for (String line : lines) {
      // The limit 5 keeps any further tabs inside the text. A line with fewer than five fields, or
      // a blank line, throws and fails the constructor.
      String[] v = line.split("\t", 5);
      rows.add(new Object[] { Integer.valueOf(v[0]), Short.valueOf(v[1]),
                              v[4].replace("\\r", "\r").replace("\\n", "\n"),
                              Short.valueOf(v[2]), Short.valueOf(v[3]) });
    }
  }

  public RemoteProcedureInterface getRemoteProcedure(String name, int paramCount, Object x) {
    return new Call(name, paramCount);
  }

  class Call implements RemoteProcedureInterface {
    private final String name;
    private final Object[] params;
    private final List<Object[]> result = new ArrayList<>();
    private int row = -1;

    Call(String name, int paramCount) {
      this.name = name;
      params = new Object[paramCount];
    }

    public void setParamValue(int index, Object value) {
      params[index] = value;
    }

    public void executeQuery(boolean b) {
      if (!name.equals("GV_SelectPollParam"))
        throw new IllegalArgumentException("no such query: "+name);
      // the poll's rows in file order: parameter id, text, type, layout flag
      for (Object[] v : rows)
        if (v[0].equals(params[0]))
          result.add(Arrays.copyOfRange(v, 1, 5));
    }

    /**
     * row starts at -1, so moveNext must be called before the first getter.
     */
    public boolean moveNext() {
      return ++row < result.size();
    }

    public short getShort(int column) {
      return (Short)result.get(row)[column];
    }

    public String getString(int column) {
      return (String)result.get(row)[column];
    }

    public void executeSql(int n) {
      if (!name.equals("GV_NewPollTrx"))
        throw new IllegalArgumentException("no such procedure: "+name);
      answers.add(params.clone());
      String line = name+" "+Arrays.toString(params);
      System.out.println(line.replace("\r", "\\r").replace("\n", "\\n"));
    }

    public void close() {
    }
  }
}
