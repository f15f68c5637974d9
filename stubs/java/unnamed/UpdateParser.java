// Stand-in for the update library's IUpdateParser (ezy.boost.update, not served): turns the
// server's answer into an UpdateConfig.
package unnamed;

/**
 * Reads the update check's answer.
 */
public interface UpdateParser {
    UpdateConfig parse(String source) throws Exception;
}
