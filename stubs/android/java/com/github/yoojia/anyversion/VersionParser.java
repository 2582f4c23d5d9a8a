// Stand-in for AnyVersion (com.github.yoojia.anyversion); not the real library.
package com.github.yoojia.anyversion;

/** Turns the body of the update-check response into a Version (null when there is none). */
public interface VersionParser {
    Version onParse(String response);
}
