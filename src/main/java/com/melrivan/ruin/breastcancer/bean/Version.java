/*
 * A version record holding Path, Desc and a Version string, all stored as plain text.
 */
package com.melrivan.ruin.breastcancer.bean;

public class Version {
    private String Path;
    private String Desc;
    /**
     * This field has the same name as the class, so inside the class Version means the String
     * field and getVersion returns it.
     */
    private String Version;

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
