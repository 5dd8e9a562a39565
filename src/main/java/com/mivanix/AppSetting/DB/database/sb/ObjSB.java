/*
 * Plain mutable record of an integer id, a key, a value and a category string, with a getter and
 * setter for each field.
 */
package com.mivanix.AppSetting.DB.database.sb;

public class ObjSB {
    private int id;
    private String key;
    private String value;
    private String cat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
