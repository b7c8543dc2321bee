/*
 * Stand-in for the address pickers' County entity (cn.addapp.pickers.entity), written from the
 * app's callers; not the library's code. One county or district, read from the address data file.
 */
package cn.addapp.pickers.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
