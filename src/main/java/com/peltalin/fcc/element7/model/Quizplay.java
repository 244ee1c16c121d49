/*
 * Holds one quiz question with its picture string, hint, answer options kept in insertion order,
 * and a correct answer that is set separately.
 */
package com.peltalin.fcc.element7.model;

import java.util.ArrayList;

public class Quizplay {

    /**
     * trueAns stays null until setTrueAns runs, and nothing checks it against the options.
     */
    private String  trueAns,
                    question,strFigurePict,strHint;
    private ArrayList<String> options = new ArrayList<>();

    public Quizplay(String question, String strFigurePict, String strHint) {
        this.question = question;
        this.strFigurePict = strFigurePict;
        this.strHint = strHint;
    }

    public String getStrFigurePict() {
        return strFigurePict;
    }

    public String getStrHint() {
        return strHint;
    }

    public String getQuestion() {
        return question;
    }

    public boolean addOption(String option){
        return options.add(option);
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this question's options.
     */
    public ArrayList<String> getOptions() {return options;}

    public String getTrueAns() {
        return trueAns;
    }

    public void setTrueAns(String trueAns) {
        this.trueAns = trueAns;
    }

    @Override
    public String toString(){
        return "Answer: "+question+" Option: "+options;
    }
}
