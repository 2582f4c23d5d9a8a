// Stand-in for AnyVersion (com.github.yoojia.anyversion); not the real library.
package com.github.yoojia.anyversion;

/** A published app version: display name, release note, download URL, version code. */
public class Version {

    public final String name;
    public final String note;
    public final String url;
    public final int code;

    public Version(String name, String note, String url, int code) {
        this.name = name;
        this.note = note;
        this.url = url;
        this.code = code;
    }
}
