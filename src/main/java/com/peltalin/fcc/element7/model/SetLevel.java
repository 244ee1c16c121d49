/*
 * Stores a level's quiz sequence, title, description, picture number and level number, all fixed
 * at construction since there are no setters; only the title, description and picture can be read
 * back.
 */
package com.peltalin.fcc.element7.model;

public class SetLevel {
    private String sequence_quiz, title, desc;
    private int pict, levelNo;

    public SetLevel(String sequence_quiz, String title, String desc, int pict, int levelNo) {
        this.sequence_quiz = sequence_quiz;
        this.title = title;
        this.desc = desc;
        this.pict = pict;
        this.levelNo = levelNo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getPict() {
        return pict;
    }
}
