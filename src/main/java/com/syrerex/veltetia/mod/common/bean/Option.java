/*
 * Data holder describing one form field: its title, key, display type, edit type, whether it is
 * required, the section it belongs to, the next section, and its list of Values. Every member
 * below is a plain getter or setter over these fields.
 */
package com.syrerex.veltetia.mod.common.bean;

import java.util.List;

public class Option {

    /**
     * The known edit_type strings; setEdit_type accepts any string and does not check it against
     * them.
     */
    public static final String EDIT_TYPE_SINGLE_SELECT = "single_select";
    public static final String EDIT_TYPE_MULTI_SELECT = "multi_select";
    public static final String EDIT_TYPE_INPUT = "input";
    public static final String EDIT_TYPE_LOCATION = "location";

    private String title;
    private String key;
    private String show_type;
    private String edit_type;
    /**
     * Read back through getRequire, so the bean property is named "require".
     */
    private boolean require;
    private String section;
    private String next_section;
    /**
     * Stored and returned as given by setValues; null until it is set.
     */
    private List<Value> values;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setEdit_type(String edit_type) {
        this.edit_type = edit_type;
    }

    public String getEdit_type() {
        return edit_type;
    }

    public void setRequire(boolean require) {
        this.require = require;
    }

    public boolean getRequire() {
        return require;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setNext_section(String next_section) {
        this.next_section = next_section;
    }

    public String getNext_section() {
        return next_section;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public List<Value> getValues() {
        return values;
    }


}
