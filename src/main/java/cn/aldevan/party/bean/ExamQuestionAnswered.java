/*
 * Records one exam question's chosen options as a comma-terminated string such as "A,B,", with
 * helpers to add, remove and look up choices. isTrue grades that string against a comma-separated
 * correct answer. The three fields carry Gson's @Expose annotation.
 */
package cn.aldevan.party.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExamQuestionAnswered implements Serializable {

    /**
     * nTitleId : 233
     */

    @Expose
    private int nTitleId;

    /**
     * 格式 A,B,C,
     */
    @Expose
    private String vcAnswer;

    /**
     * 提交标志
     */
    @Expose
    private boolean isSubmit;

    public ExamQuestionAnswered(int nTitleId) {

        this.nTitleId = nTitleId;
    }

    /**
     * 格式 A,B,C,序列化时用
     *
     * @return
     */
    public String getVcAnswer() {

        return vcAnswer;
    }

    /**
     * 格式 A,B,C,
     *
     * @param vcAnswer
     */
    public void setVcAnswer(String vcAnswer) {

        // Always appends a comma and replaces any earlier choice, e.g. "A" becomes "A,".
        this.vcAnswer = vcAnswer + ",";
    }

    public int getnTitleId() {
        return nTitleId;
    }

    public void setnTitleId(int nTitleId) {
        this.nTitleId = nTitleId;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public boolean isAnswered() {
        // Both null and an empty string mean nothing has been chosen yet.
        if (vcAnswer == null || "".equals(vcAnswer)) {
            return false;
        }

        return true;
    }

    public boolean isChoosed(char item) {
        if (!isAnswered()) {
            return false;
        }

        // A single-character search, e.g. 'C' is found in "A,C,".
        return vcAnswer.indexOf(item) >= 0;
    }

    public void addVcAnswer(String vcAnswer) {
        if (isAnswered()) {
            // Appends the new option, e.g. "A," plus "B" gives "A,B,".
            this.vcAnswer = this.vcAnswer + vcAnswer + ",";
        } else {
            setVcAnswer(vcAnswer);
        }
    }

    public void delVcAnswer(String vcAnswer) {
        // Removes every "X," occurrence; vcAnswer must be non-null, e.g. "A,B," minus "A" gives
        // "B,".
        this.vcAnswer = this.vcAnswer.replace(vcAnswer + ",", "");
    }

    public boolean isTrue(String correctAnswer) {
        if (correctAnswer == null || correctAnswer.equals("")) {
            return false;
        }


        if (!isAnswered()) {
            return false;
        }
        // split drops the trailing empty piece, so "A,C," gives [A, C].
        List<String> vcAnswerList = Arrays.asList(vcAnswer.split(","));
        List<String> correctAnswerList = Arrays.asList(correctAnswer.split(","));

        //选项数与正确答案数不同
        if(vcAnswerList.size()!=correctAnswerList.size()){
            // Different counts fail at once, e.g. a single choice "A," against "A,C".
            return false;
        }


        Collections.sort(vcAnswerList);
        Collections.sort(correctAnswerList);

        for (int i = 0; i < correctAnswerList.size(); i++) {
            // Checks only the first character of each correct item, e.g. correct "C,A" against
            // "A,C," finds both and returns true.
            if(!vcAnswerList.contains(String.valueOf(correctAnswerList.get(i).charAt(0)))){
                return false;
            }
        }

        return true;


    }
}
