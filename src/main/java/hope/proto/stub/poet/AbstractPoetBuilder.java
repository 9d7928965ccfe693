/*
 * Supplies a base class for code-emitting builders, giving each subclass a logger named after its
 * concrete class, plus static string helpers that turn hyphen or underscore separated names into
 * capitalised words, treat a blank or Empty request type as absent, and take the package segments
 * after an "api" segment.
 */
package hope.proto.stub.poet;

import hope.common.adaptor.Empty;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPoetBuilder implements Constant {

  protected final Logger logger;

  public AbstractPoetBuilder() {
    // getClass() resolves to the concrete subclass, so log lines carry the subclass name rather
    // than this base class.
    this.logger = LoggerFactory.getLogger(this.getClass());
  }

  public static String normalizeApplicationName(final String name) {
    // The regex class also splits on '|'; pieces are trimmed and empty ones dropped, so
    // "order-service_x" becomes "OrderServiceX" and "a--b" becomes "AB".
    String[] names = name.split("[-|_]");
    StringBuilder sb = new StringBuilder();
    for (String nm : names) {
      String n = nm.trim();
      if (n.length() > 0) {
        if (n.length() > 1) {
          sb.append(n.substring(0, 1).toUpperCase()).append(n.substring(1));
        } else {
          sb.append(n.toUpperCase());
        }
      }
    }
    return sb.toString();
  }

  /** check request object which is blank */
  public static boolean _blank_class(final String requestClz) {
    // Case-insensitive match against the fully qualified name of Empty.
    return Constant.empty(requestClz) || Empty.class.getName().equalsIgnoreCase(requestClz);
  }

  /** 包名中 api 之后的部分 */
  public static String bestGuessDomain(final String packageName) {
    String[] parts = packageName.split("\\.");
    if (parts.length == 1) {
      return "api".equals(parts[0]) ? null : parts[0];
    }
    List<String> _parts = List.of(parts);
    int idx = 0, _idx = -1;
    boolean got = false;
    for (String p : _parts) {
      if ("api".equals(p)) {
        got = true;
        _idx = idx;
        break;
      }
      ++idx;
    }
    if (got) {
      // For example "com.api" yields null while "com.api.user.v1" yields "user.v1".
      if (_idx == _parts.size() - 1) { // api is the last part
        return null;
      }
      List<String> domainParts = _parts.subList(_idx + 1, _parts.size());
      return String.join(".", domainParts);
    }
    return null;
  }
}
