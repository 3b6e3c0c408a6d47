package com.telnovex.www.dytx.beans.tide;

/**
 * One row of a letter-indexed search list: id, shown name and its index letter.
 */
public class NewSearchBean {
    private String id;
    private String name;
    private String letter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
