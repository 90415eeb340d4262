/*
 * Describes a section by its key, with separate titles for view and edit modes.
 */
package com.syrerex.veltetia.mod.common.bean;

public class Section {

    private String key;
    private String title_view;
    private String title_edit;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle_view() {
        return title_view;
    }

    public void setTitle_view(String title_view) {
        this.title_view = title_view;
    }

    public String getTitle_edit() {
        return title_edit;
    }

    public void setTitle_edit(String title_edit) {
        this.title_edit = title_edit;
    }

    /**
     * Equality and hashing use only the key. Two sections with the same key but different titles
     * are equal and collapse into one entry in a hash set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Section section = (Section) o;

        // Null-safe comparison: two sections whose keys are both null are equal.
        return getKey() != null ? getKey().equals(section.getKey()) : section.getKey() == null;

    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, matching equals.
        return getKey() != null ? getKey().hashCode() : 0;
    }
}
